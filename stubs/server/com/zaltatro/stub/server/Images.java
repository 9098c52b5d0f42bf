package com.zaltatro.stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The images of the image host: a 64x64 PNG of one colour, made from the path (the same path
 * always gives the same colour).
 */
public class Images
{
  public static byte[] png(String path) throws IOException
  {
    int hash = path.hashCode();
    Color color = Color.getHSBColor((hash & 0xffff) / 65536f, 0.6f, 0.9f);
    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 64; y++)
      for (int x = 0; x < 64; x++)
        image.setRGB(x, y, color.getRGB());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }
}
