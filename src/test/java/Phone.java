import java.util.Enumeration;

import org.junit.Before;
import org.junit.BeforeClass;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

// Runs DEFender in MicroEmulator without a display and presses its buttons; each test class that extends it starts its own MIDlet.
public class Phone
{
  /**
   * M comes from the MIDlet's class loader, so its statics are the ones the running MIDlet uses.
   */
  static Class m;
  // the text shown at start
  static String tip;
  
  // Starts the MIDlet FW and waits for the main screen's tip.
  @BeforeClass
  public static void start () throws Exception
  {
    Headless.main (new String[] {"FW"});
    until ("the MIDlet FW", () -> (MIDletBridge.getCurrentMIDlet () != null) && MIDletBridge.getCurrentMIDlet ().getClass ().getName ().equals ("FW"));
    m = MIDletBridge.getCurrentMIDlet ().getClass ().getClassLoader ().loadClass ("M");
    // str is polled until M has set it non-empty, so the tip is read whole.
    until ("the main screen", () -> (get ("str") != null) && (((String) get ("str")).length () > 0));
    tip = (String) get ("str");
  }
  
  @Before
  public void clear () throws Exception
  {
    // Each test starts from an empty number.
    press ("ASTERISK");
  }
  
  // A static field of M.
  public static Object get (String name) throws Exception
  {
    return get (m, name);
  }
  
  public static Object get (Class c, String name) throws Exception
  {
    return c.getField (name).get (null);
  }
  
  // The MIDlet class, as the emulator loaded it.
  public static Class fwClass () throws Exception
  {
    return m.getClassLoader ().loadClass ("FW");
  }
  
  public static void press (String... names) throws Exception
  {
    J2SEInputMethod im = (J2SEInputMethod) DeviceFactory.getDevice ().getInputMethod ();
    for (String name : names)
    {
      J2SEButton button = null;
      for (Enumeration e = DeviceFactory.getDevice ().getButtons ().elements (); e.hasMoreElements ();)
      {
        J2SEButton b = (J2SEButton) e.nextElement ();
        // Later matches replace earlier ones, so the last button of that name is pressed.
        if (b.getName ().equals (name))
        {
          button = b;
        }
      }
      // Keys reach M through the emulator's event queue, which may hand on two at once: the next key goes when M has read this one.
      boolean canvas = get (fwClass (), "CD") == get ("T");
      // KP is zeroed first so that a key read earlier cannot satisfy the wait.
      m.getField ("KP").set (null, 0);
      im.buttonPressed (button, '\0');
      until ("the key read", () -> !canvas || (((Integer) get ("KP") != 0) && ((Integer) get ("KC") == 0)));
      im.buttonReleased (button, '\0');
      // Gives M time to see the release before the next key.
      Thread.sleep (100);
    }
  }
  
  // Presses the digits of s.
  public static void type (String s) throws Exception
  {
    for (int i = 0; i < s.length (); i++)
    {
      press (s.substring (i, i + 1));
    }
  }
  
  public interface Check
  {
    boolean ok () throws Exception;
  }
  
  public static void until (String what, Check check) throws Exception
  {
    // Each wait gives up after ten seconds, checking every 50 ms.
    long end = System.currentTimeMillis () + 10000;
    while (!check.ok ())
    {
      if (System.currentTimeMillis () > end)
      {
        throw new AssertionError ("no " + what);
      }
      Thread.sleep (50);
    }
  }
}
