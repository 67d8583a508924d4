/*
 * Types numbers on the emulated keys and checks the texts the MIDlet shows for them. Phone presses
 * ASTERISK before each test, so every number is typed from empty. The helper info() types the
 * digits, asserts that the field phone holds exactly them and returns the field str, which each
 * test compares with the expected text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Start, number entry and lookup in /data, through the keys of the running MIDlet.
public class LookupTest extends Phone
{
  String info (String digits) throws Exception
  {
    // The number must be empty here, or the typed digits would be appended and the next assert
    // would fail.
    type (digits);
    assertEquals (digits, get ("phone"));
    return (String) get ("str");
  }
  
  @Test
  public void startShowsATip () throws Exception
  {
    assertTrue (tip.startsWith ("Совет: "));
  }
  
  @Test
  public void numberIsLookedUp () throws Exception
  {
    assertEquals ("МТС, Москва и Московская область ", info ("7916123"));
  }
  
  @Test
  public void secondRangeOfItsFile () throws Exception
  {
    assertEquals ("Теле2, Санкт-Петербург и Ленинградская область ", info ("79013501234"));
  }
  
  @Test
  public void eightCityCode () throws Exception
  {
    assertEquals ("Москва ", info ("8495"));
  }
  
  @Test
  public void eightWithMobileCodeGoesTheMobileWay () throws Exception
  {
    // 89161 alone finds nothing; two more digits make 8916123, which gets the same text as
    // 7916123.
    assertEquals ("Нет информации", info ("89161"));
    type ("23");
    assertEquals ("МТС, Москва и Московская область ", get ("str"));
  }
  
  @Test
  public void codeWithNoFile () throws Exception
  {
    assertEquals ("Нет информации", info ("7000123"));
    // Clears 7000123 so that 8123 starts a new number.
    press ("ASTERISK");
    assertEquals ("Нет информации", info ("8123"));
  }
  
  @Test
  public void tooShortToLookUp () throws Exception
  {
    // Six digits, one fewer than 7916123, give no result.
    assertEquals ("Нет информации", info ("791612"));
  }
  
  @Test
  public void deleteAndClearKeys () throws Exception
  {
    type ("791612345678");
    // Twelve digits are typed and the twelfth is dropped.
    assertEquals ("79161234567", get ("phone"));
    press ("LEFT");
    assertEquals ("7916123456", get ("phone"));
    press ("ASTERISK");
    assertEquals ("", get ("phone"));
  }
  
  @Test
  public void longTextCycles () throws Exception
  {
    assertTrue (info ("7958123").startsWith ("Мегафон"));
    // The text must need more than one screen, so the two waits below see j leave 0 and come back
    // to it with no key pressed.
    assertTrue ((Integer) get ("max") > (Integer) get ("scr") + 1);
    until ("the second screen of the long text", () -> (Integer) get ("j") > 0);
    until ("the first screen again", () -> (Integer) get ("j") == 0);
  }
}
