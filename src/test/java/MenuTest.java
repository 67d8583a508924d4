/*
 * Chooses each job from the # menu and checks its effect from outside the MIDlet. paste() waits
 * until FW.F is replaced by a new form with one item, the test sets that TextField's text
 * directly, and SOFT2 sends it back. screen() copies the pixels of M.I so that paging through help
 * can be compared. The about test reads /date from the test classpath and expects it in the text.
 * FW is reached through fwClass() because the emulator loads the MIDlet classes itself.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

// The menu's jobs: Вставить, Помощь and О программе, through the keys of the running MIDlet.
public class MenuTest extends Phone
{
  // Chooses Вставить and returns the form once it waits for the command.
  Form paste () throws Exception
  {
    // Kept so that a form left in F by an earlier test is not taken for the new one.
    final Object before = get (fwClass (), "F");
    press ("POUND", "DOWN", "SELECT");
    until ("the paste form", () -> (get (fwClass (), "F") != before) && (((Form) get (fwClass (), "F")).size () == 1));
    Thread.sleep (300);
    return (Form) get (fwClass (), "F");
  }
  
  // What the canvas shows now.
  int[] screen () throws Exception
  {
    // Gives the canvas time to draw the last key before its pixels are read.
    Thread.sleep (300);
    Image image = (Image) get ("I");
    int[] rgb = new int [image.getWidth () * image.getHeight ()];
    image.getRGB (rgb, 0, image.getWidth (), 0, 0, image.getWidth (), image.getHeight ());
    return rgb;
  }
  
  @Test
  public void pasteTakesTheLastElevenDigitsAndLooksThemUp () throws Exception
  {
    ((TextField) paste ().get (0)).setString ("+1 7901 350-1234");
    // The field holds twelve digits, 179013501234; only the last eleven, 79013501234, become the
    // number.
    press ("SOFT2");
    until ("the pasted number", () -> "79013501234".equals (get ("phone")));
    until ("its lookup", () -> "Теле2, Санкт-Петербург и Ленинградская область ".equals (get ("str")));
  }
  
  @Test
  public void pasteOfAnEmptyFieldGivesAnEmptyNumber () throws Exception
  {
    // These digits are replaced, not kept, once the empty field is sent.
    type ("791");
    paste ();
    press ("SOFT2");
    until ("the main screen", () -> "".equals (get ("phone")));
    until ("the lookup", () -> "Нет информации".equals (get ("str")));
  }
  
  @Test
  public void helpPagesDownAndBackAndReturns () throws Exception
  {
    type ("7916");
    press ("POUND", "DOWN", "DOWN", "SELECT");
    until ("the help text", () -> ((String) get ("str")).startsWith ("Введите телефонный номер"));
    int[] first = screen ();
    press ("DOWN");
    // DOWN must change the picture and UP restore it pixel for pixel.
    assertFalse (Arrays.equals (first, screen ()));
    press ("UP");
    assertArrayEquals (first, screen ());
    // A digit leaves help without being added to the number, which stays 7916.
    press ("5");
    until ("the main screen", () -> "Нет информации".equals (get ("str")));
    assertEquals ("7916", get ("phone"));
  }
  
  @Test
  public void aboutShowsTheDateOfTheData () throws Exception
  {
    // The date expected in the about text.
    InputStream in = getClass ().getResourceAsStream ("/date");
    String date = new Scanner (in).nextLine ();
    in.close ();
    press ("POUND", "DOWN", "DOWN", "DOWN", "SELECT");
    until ("the about text", () -> ((String) get ("str")).startsWith ("DEFender 1.0.2"));
    assertTrue (((String) get ("str")).contains (date));
    // SELECT leaves the about text for the main screen.
    press ("SELECT");
    until ("the main screen", () -> "Нет информации".equals (get ("str")));
  }
}
