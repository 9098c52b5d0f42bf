/*
 * Checked exception that wraps the cause of a failed load.
 */
package com.zaltatro.common.volley;

/**
 * A failed image or network request.
 */
public class VolleyError extends Exception
{
  public VolleyError(Throwable cause)
  {
    super(cause);
  }
}
