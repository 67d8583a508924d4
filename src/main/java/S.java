import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// The runtime M calls for strings, resources and images.
public class S
{
  // The char code at i, 0 outside the string.
  public static int gc (String s, int i)
  {
    if ((i < 0) | (i >= s.length ()))
    {
      return 0;
    }
    return s.charAt (i);
  }
  
  public static int parseInt (String s)
  {
    return Integer.parseInt (s);
  }
  
  // The resource stream, null when there is none.
  public static InputStream open (String name)
  {
    return S.class.getResourceAsStream (name);
  }
  
  public static void close (InputStream in) throws Exception
  {
    if (in != null)
    {
      in.close ();
    }
  }
  
  // The next line without its end; each byte a signed char, as encode() expects.
  public static String readLine (InputStream in) throws Exception
  {
    StringBuffer sb = new StringBuffer ();
    // At end of stream this gives an empty string, the same as an empty line.
    int b = in.read ();
    // Reading stops at end of stream or at LF (10), and CR (13) is dropped, so CRLF and LF lines
    // read alike.
    while ((b != -1) & (b != 10))
    {
      if (b != 13)
      {
        // The cast to byte keeps bytes under 128 as they are and turns 0xC0 into char 0xFFC0.
        sb.append ((char) (byte) b);
      }
      b = in.read ();
    }
    return new String (sb.toString ());
  }
  
  // A copy of that rectangle of M.I.
  public static Image ii (int x, int y, int w, int h)
  {
    return Image.createImage (M.I, x, y, w, h, Sprite.TRANS_NONE);
  }
}
