import javax.microedition.lcdui.TextField;

// The form runtime paste() calls: a text field on FW.F and its text.
public class FS
{
  // Appends a TextField to FW.F and returns its index.
  public static int addTextField (String label, String text, int maxSize, int constraints)
  {
    return FW.F.append (new TextField (label, text, maxSize, constraints));
  }
  
  /**
   * The item at index must be a TextField; any other item throws a ClassCastException.
   */
  public static String getText (int index)
  {
    return ((TextField) FW.F.get (index)).getString ();
  }
}
