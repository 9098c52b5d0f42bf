/*
 * Describes the category tree that screens pass to each other inside Bundles. Each ItemName
 * carries its own sub-categories, and parceling writes and reads them recursively with the same
 * CREATOR.
 */
package com.zaltatro.fanxing.livehall.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The live-hall categories.
 */
public class LiveClassifyItem
{
  /** One category: its type id, its name and its sub-categories (null when none). */
  public static class ItemName implements Parcelable
  {
    public int typeId;
    public String name;
    /**
     * Each child is parceled the same way, so the whole subtree travels with its parent.
     */
    public ItemName[] children;

    public ItemName(int typeId, String name, ItemName[] children)
    {
      this.typeId = typeId;
      this.name = name;
      this.children = children;
    }

    @Override
    public int describeContents()
    {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      // The write order (int, string, typed array) must match the read order in createFromParcel,
      // or the fields are read back shifted.
      out.writeInt(typeId);
      out.writeString(name);
      out.writeTypedArray(children, flags);
    }

    public static final Parcelable.Creator<ItemName> CREATOR = new Parcelable.Creator<ItemName>()
    {
      @Override
      public ItemName createFromParcel(Parcel in)
      {
        // A null children array is written as a null typed array and comes back as null, so leaf
        // categories stay null after the round trip.
        return new ItemName(in.readInt(), in.readString(), in.createTypedArray(CREATOR));
      }

      @Override
      public ItemName[] newArray(int size)
      {
        return new ItemName[size];
      }
    };

    @Override
    public String toString()
    {
      // Wherever an item is turned into text, it shows as its name.
      return name;
    }
  }
}
