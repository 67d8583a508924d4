import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// The MIDlet the phone starts: it shows the canvas M and runs its loop.
public class FW extends MIDlet implements CommandListener
{
  public void startApp ()
  {
    // startApp runs again after a pause, and returning here keeps a single canvas, image and loop
    // thread.
    if (fw != null)
    {
      return;
    }
    fw = this;
    M.T = new M ();
    // The off-screen image takes the canvas size, so M must be built first.
    M.I = Image.createImage (M.T.getWidth (), M.T.getHeight ());
    M.G = M.I.getGraphics ();
    Display.getDisplay (this).setCurrent (M.T);
    CD = M.T;
    new Thread (M.T).start ();
  }
  
  public void pauseApp ()
  {
  }
  
  public void destroyApp (boolean unconditional)
  {
    notifyDestroyed ();
  }
  
  public void commandAction (Command c, Displayable d)
  {
    // Only the latest command is kept; one not yet read is overwritten.
    LC = c;
  }
  // the running MIDlet
  public static FW fw;
  // the form paste() builds
  public static Form F;
  // what is on screen
  public static Displayable CD;
  // the last command chosen
  public static Command LC;
}
