/*
 * Checks that choosing Выход from the menu stops the FW MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

// Выход ends the MIDlet.
public class ExitTest extends Phone
{
  @Test
  public void exitDestroysTheMIDlet () throws Exception
  {
    press ("POUND", "UP", "SELECT");
    // No current MIDlet, or one of another class, counts as ended.
    until ("the MIDlet's end", () -> (MIDletBridge.getCurrentMIDlet () == null) || !MIDletBridge.getCurrentMIDlet ().getClass ().getName ().equals ("FW"));
  }
}
