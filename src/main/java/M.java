import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable
{
  /**
   * Passes false so key events still reach keyPressed and keyReleased, and asks for full-screen
   * mode.
   */
  public M ()
  {
    super (false);
    setFullScreenMode (true);
  }
  
  public void paint (Graphics gr)
  {
    // Only copies image I, so a repaint shows whatever was last drawn with G.
    gr.drawImage (M.I, 0, 0, Graphics.TOP | Graphics.LEFT);
  }
  
  public void run ()
  {
    // Any exception from loop ends run without a report, since the catch body is empty; loop
    // otherwise never returns.
    try {
      loop ();
    } catch (Exception e) {} 
  }
  
  public void keyPressed (int keyCode)
  {
    // KC is read and set to 0 by the polling loops, so each press is handled once; KP stays set
    // until release.
    M.KC = keyCode;
    M.KP = keyCode;
  }
  
  public void keyReleased (int keyCode)
  {
    M.KP = 0;
  }
  
  // Returns the index where the screen line of str that begins at start ends.
  public static int nextLine (int start) throws Exception
  {
    int cut = 0;
    int length = 0;
    int end = start;
    length = str.length ();
    cut = end;
    // Grows end one character at a time while str from start to end is narrower than wi - ch, the
    // text has not run out and the S.gc value at end is not nn, noting each space position in cut.
    while ((G.getFont ().stringWidth (str.substring (start, end)) < wi - 
      ch) & (end < length) & (S.gc (str, end) != nn))
    {
      if (S.gc (str, end) == 32)
      {
        cut = end;
      }
      end = end + 1;
    }
    // Move the break back to the last space if the following word fits on a line.
    if ((cut != end) & (S.gc (str, end) != nn))
    {
      int next = cut;
      do
      {
        next = next + 1;
      }
      while ((S.gc (str, next) != nn) & (S.gc (str, next) != 32) & (next <= length));
      if (next < length)
      {
        if (G.getFont ().stringWidth (str.substring (cut, next)) < wi - ch)
        {
          end = cut;
        }
      }
    }
    // Steps over one space and then one nn after the break so the next line starts with text;
    // format and cout pass the result back in as the next start.
    if (S.gc (str, end) == 32)
    {
      end = end + 1;
    }
    if (S.gc (str, end) == nn)
    {
      end = end + 1;
    }
    return end;
  }
  
  // Codes above 'z' are shifted into the Cyrillic range.
  public static String encode (String text) throws Exception {
    int index = 0;
    String result = new String ("");
    // Walks indexes 0 to length-1, copying codes up to 122 unchanged and adding 1104 to larger
    // ones, e.g. 123 becomes 1227.
    int length = text.length() - 1;
    // Uses the shared field i as its counter, so callers must not rely on i keeping its value
    // across encode.
    i = 0;
    while (length >= i)
    {
      index = S.gc (text, i);
      
      if (index > 122)
      {
        result = new String (result + (char) (index + 1104));
      }
      else
      {
        result = new String (result + (char) index);
      }
      i = i + 1;
    }
    return new String (result);
  }

  /**
   * Splits str into w for the lower box: a string narrower than wi - ch goes whole into w[0] with
   * max = 1, otherwise lines come from nextLine.
   */
  public static void format () throws Exception
  {
    int start = 0;
    int end = 0;
    max = 0;
    if (G.getFont ().stringWidth (M.str) < wi - ch)
    {
      // Clears all slots 0 to 32 so no lines from an earlier, longer text stay behind w[0].
      for (int k = 0; k <= 32; k++)
      {
        w [k] = "";
      }
      w [max] = str;
      max = 1;
    }
    else
    {
      start = 0;
      // Runs a fixed 16 rows, so text needing more lines is cut at 16; max only grows on rows
      // where nextLine moved past start.
      for (int row = 0; row <= 15; row++)
      {
        w [row] = "";
        end = nextLine (start);
        // A line ending in nn is stored without the marker, and a line made of the marker alone
        // becomes empty, giving a blank line.
        if (S.gc (str, end - 1) != nn)
        {
          w [max] = str.substring (start, end );
        }
        else
        {
          w [max] = str.substring (start, end - 1);
        }
        if (w [max].compareTo (String.valueOf ((char) nn)) == 0)
        {
          w [max] = "";
        }
        if (start != end)
        {
          max = max + 1;
        }
        start = end;
      }
    }
  }
  
  public static void sfont () throws Exception
  {
    // Chooses the plain size from the even screen height: above 220 large, below 202 small, 202 to
    // 220 medium, e.g. hi 208 gives medium.
    if (hi > 220)
    {
      G.setFont (Font.getFont (Font.FACE_SYSTEM, 
      Font.STYLE_PLAIN , Font.SIZE_LARGE ));
    }
    else if (hi < 202)
    {
      G.setFont (Font.getFont (Font.FACE_SYSTEM, 
      Font.STYLE_PLAIN , Font.SIZE_SMALL ));
    }
    else
    {
      G.setFont (Font.getFont (Font.FACE_SYSTEM, 
      Font.STYLE_PLAIN , Font.SIZE_MEDIUM ));
    }
  }
  
  public static void sfont2 () throws Exception
  {
    // Bold font for the phone number: large from hi 202 up, medium below; showphone switches to it
    // and back with sfont.
    if (hi > 201)
    {
      G.setFont (Font.getFont (Font.FACE_SYSTEM, 
      Font.STYLE_BOLD , Font.SIZE_LARGE ));
    }
    else
    {
      G.setFont (Font.getFont (Font.FACE_SYSTEM, 
      Font.STYLE_BOLD , Font.SIZE_MEDIUM ));
    }
  }
  
  // Shows str full screen, page by page, until the select key is pressed.
  public static void cout () throws Exception
  {
    // nb holds the start index of each page, nb[level-1] being the start of page level, so at most
    // 20 pages can be stepped through.
    int nb[] = new int [20];
    Image upb = null;
    Image dnb = null;
    boolean flag1 = false;
    int lineEnd = 0;
    int bleft = 0;
    int level = 1;
    nb [0] = bleft;
    int length = str.length ();
    int blines = (hi - 24) / line;
    upb = Image.createImage ("/up.png");
    dnb = Image.createImage ("/dn.png");
    while (true)
    {
      // The page is drawn only after a page change; passes that only wait for keys leave the
      // screen untouched.
      if (flag1 == false)
      {
        // Background gradient, brightest green at the top, then a darker inset panel, matching
        // main.
        for (i = hi; 0 <= i; i--)
        {
          G.setColor (0, 196 * i / hi, 0);
          G.drawLine (0, hi - i, wi, hi - i);
        }
        for (i = hi - 2; 2 <= i; i--)
        {
          G.setColor (0, 128 * (hi - i) / hi, 0);
          G.drawLine (2, i, wi - 4, i);
        }
        G.setColor (255, 255, 255);
        G.drawRect (2, 2, wi - 5, hi - 5);
        // Draws blines lines from bleft, moving bleft to each line end, so afterwards bleft and
        // lineEnd both point at the start of the next page.
        for (int row = 0; blines - 1 >= row; row++)
        {
          lineEnd = nextLine (bleft);
          if (S.gc (str, lineEnd - 1) == nn)
          {
            G.drawString (str.substring (bleft, 
            lineEnd - 1), 6, 12 + row 
            * line, 20);
          }
          else
          {
            G.drawString (str.substring (bleft, 
            lineEnd), 6, 12 + row 
            * line, 20);
          }
          bleft = lineEnd;
        }
        // Up arrow only past the first page, down arrow only while text remains after this page.
        if (level != 1)
        {
          G.drawImage (upb, wi / 2 - 4, 4, 20);
        }
        if (lineEnd != length)
        {
          G.drawImage (dnb, wi / 2 - 4, hi - 10, 20);
        }
        flag1 = true;
        T.repaint ();
        T.serviceRepaints ();
      }
      // Polls every 10 ms, clearing KC, until a key arrives.
      do
      {
        key = KC;
        KC = 0;
        Thread.sleep (10);
      }
      while (key == 0);
      if ((key == KEY_NUM5) | (key == -26) | (key == -5))
      {
        return;
      }
      // Going back reloads the saved start; e.g. on page 2, level drops to 1 and bleft becomes
      // nb[0] = 0.
      if ((key == KEY_NUM2) | (key == -59) | (key == -1))
      {
        if (level > 1)
        {
          level = level - 1;
          bleft = nb [level - 1];
          flag1 = false;
        }
      }
      if ((key == KEY_NUM8) | (key == -60) | (key == -2))
      {
        // bleft already equals lineEnd here, so storing it in nb[level] only records where the new
        // page begins for a later step back.
        if (lineEnd != length)
        {
          nb [level] = lineEnd;
          level = level + 1;
          flag1 = false;
        }
      }
    }
  }
  
  // Draws the entered number grouped as X-XXX-XXX-XX-XX with a cursor.
  public static void showphone () throws Exception
  {
    // Draws pg1 first to cover the previous number, then the digits with a trailing '_' cursor;
    // from 5 digits on the number takes two rows y2 apart, e.g. 79011234567 shows as 7-901 above
    // 123-45-67_. plen is refreshed here, and loop relies on it for the 11-digit limit.
    G.drawImage (pg1, 0, 0, 20);
    plen = phone.length ();
    sfont2 ();
    if (plen == 0)
    {
      G.drawString (String.valueOf ('_'), 10, y + 4, 20);
    }
    else if (plen < 5)
    {
      if (plen == 1)
      {
        G.drawString (phone + '_', 10, y + 4, 20);
      }
      else
      {
        G.drawString (phone.substring (0, 1) + '-' + phone.substring (1, plen) + '_', 10, y + 4, 20);
      }
    }
    else
    {
      G.drawString (phone.substring (0, 1) + '-' + phone.substring (1, 4), 10, y + 4, 20);
      if (plen < 8)
      {
        G.drawString (phone.substring (4, plen) + '_', 10, y + 4 + y2, 20);
      }
      else if (plen < 10)
      {
        G.drawString (phone.substring (4, 7) + '-' + phone.substring (7, plen) + '_',
          10, y + 4 + y2, 20);
      }
      else
      {
        G.drawString (phone.substring (4, 7) + '-' + phone.substring (7, 9) + '-'
          + phone.substring (9, plen) + '_', 10, y + 4 + y2, 20);
      }
    }
    T.repaint ();
    T.serviceRepaints ();
    // Restores the plain font, which the text area and menu drawing expect.
    sfont ();
  }
  
  public static void search () throws Exception
  {
    String s = new String ();
    String strn = new String ();
    // str starts as the no-information text and keeps it unless a lookup finds a line.
    str = new String ("Нет информации");
    if (plen > 3)
    {
      // Only numbers of 4 or more digits are looked up; a leading 8 with a code above 900 is
      // handled as if it began with 7, other 8 codes read the first line of /data/8/ plus the
      // code.
      s = String.valueOf ((char) S.gc (phone, 0));
      if ((s.compareTo (String.valueOf ('8')) == 0) & 
        (plen > 3))
      {
        strn = phone.substring (1, 4);
        if (S.parseInt (strn) > 900)
        {
          s = String.valueOf ('7');
        }
        else
        {
          // For these numbers nothing more happens, because s stays '8' and the next block needs
          // '7'.
          res = 
          S.open ("/data/" + s + '/' + strn);
          if (res != null)
          {
            str = S.readLine (res);
            str = new String (encode (str) + ' ');
          }
          S.close (res);
        }
      }
      // Needs at least 7 digits: digits 2-4 choose the file and digits 5-7 form sm, e.g.
      // 79161234567 opens /data/7/916 with sm = 123.
      if ((s.compareTo (String.valueOf ('7')) == 0) & 
        (plen > 6))
      {
        strn = phone.substring (1, 4);
        res = 
        S.open ("/data/" + s + '/' + strn);
        sm = S.parseInt (phone.substring (4, 7));
        // Each line holds a range "min max text"; a "#" line ends the list.
        if (res != null) do
          {
            load = S.readLine (res);
            if (load.compareTo (String.valueOf ('#')) == 0)
            {
              break;
            }
            // The first six characters are two three-digit bounds; a line starting 100199 matches
            // sm = 123 because 100 <= 123 <= 199, and the rest from index 6 becomes str.
            smin = 
            S.parseInt (load.substring (0, 
            3));
            smax = 
            S.parseInt (load.substring (3, 
            6));
            if (smin <= sm & 
              sm <= smax)
            {
              str = new String (encode (load.
              substring (6, 
              load.length ()))
              + ' ');
              break;
            }
          } while (true);
      }
    }
    // kk = -1 becomes 0 after loop's increment, so the next pass redraws the text area at once
    // with the lines format just built.
    format ();
    kk = -1;
  }
  
  public static void help () throws Exception
  {
    // Each '~' is the nn break marker, so nextLine starts a new line at it, and '~~' leaves a
    // blank line.
    str = new String ("Введите телефонный номер или его часть " +
    "и автоматически получите информацию по нему. Российские тел" +
    "ефонные номера по международным правилам должны начинаться с" +
    " семерки (например, 7-901-123-45-67), но допускается и написа" +
    "ние таких намеров с восьмерки (как выход на межгород при звон" +
    "ках внутри России). ~~Полезные советы: ~1) Можно вставлять но" +
    "мер непосредственно из памяти телефона. Для этого воспользуйт" +
    "есь пунктом меню \"Вставить\". ~2) Не обязательно набирать вес" +
    "ь номер полностью. Достаточно набрать первые 7 цифр номера. ~" +
    "3) Для удаления предыдущей введенной цифры нажмите джойстиком" +
    " влево или на кнопку C (если есть). ~4) Для быстрого удаления" +
    " всех цифр нажмите клавишу *. ~5)Для входа в меню можно испол" +
    "ьзовать правую софт-клавишу или кнопку #. ");
    // cout keeps control until the select key; menu then returns and loop redraws the screen with
    // main.
    cout ();
  }
  
  public static void about () throws Exception
  {
    // The text includes date, which loop reads from /date on each pass, and is shown through cout
    // like help.
    str = new String ("DEFender 1.0.2 ~Актуальность базы данных: " +
    date +
    " ~~Идея и база данных: ~Иван Петров ~(http://idea.example/) " +
    "~~Кодинг и графика: ~Пётр Сидоров ~(http://code.example/). ~~ЛИЦЕ" +
    "НЗИЯ ~Вы используете эту программу на свой страх и риск. За упущ" +
    "енную выгоду, испорченное оборудование оператора связи, поломку " +
    "мобильного телефона либо другой материальный ущерб и моральный " +
    "вред, причиненный использованием программы, автор ответственнос" +
    "ти не несет. Коммерческое распространение программы допускается" +
    " только по предварительной договоренности с автором программы. В" +
    "ы можете хранить данную программу на любых цифровых носителях и " +
    "распространять её свободно между пользователями всеми способами," +
    " исключающими получение коммерческой прибыли. Запрещается самос" +
    "тоятельно вносить в код программы изменения, декомпилировать её" +
    ", опубликовывать исходные коды программы в открытых источниках." +
    " Использование программы, последующее после прочтения данной ли" +
    "цензии, расценивается как согласие со всеми её пунктами. ");
    cout ();
  }
  
  // Keeps only the digits of text.
  public static String digits (String text) throws Exception
  {
    // Keeps codes 48 to 57, the ASCII digits; e.g. "+7 (901) 12" gives "790112".
    String num = new String ();
    int i = 0;
    int length = text.length ();
    num = new String ("");
    i = 0;
    while (length >= i)
    {
      if ((S.gc (text, i) > 47) & (S.gc (text, i) < 58))
      {
        num = new String (num + (char) S.gc (text, i));
      }
      i = i + 1;
    }
    return new String (num);
  }
  
  // Lets the user pick a number from the phone's memory.
  public static void paste () throws Exception
  {
    Command chosen = null;
    Command pasteCmd = null;
    int li = 0;
    String retval = new String ();
    // Replaces the canvas with a new Form holding a 16-character phone-number field and an OK
    // command, then polls FW.LC every 10 ms, clearing it, until it is non-null.
    Display.getDisplay (FW.fw).setCurrent (FW.F);
    FW.CD = FW.F;
    (FW.F = new Form (new String ())).setCommandListener (FW.fw);
    Display.getDisplay (FW.fw).setCurrent (FW.F);
    FW.CD = FW.F;
    FW.F.setTitle ("DEFender");
    retval = new String ("");
    li = FS.addTextField ("Выберите номер:", "", 16, TextField.PHONENUMBER);
    pasteCmd = new Command ("Вставить", Command.OK, 0);
    FW.CD.addCommand (pasteCmd);
    T.repaint ();
    T.serviceRepaints ();
    do
    {
      chosen = FW.LC;
      FW.LC = null;
      Thread.sleep (10);
    }
    while (chosen == null);
    FW.CD.removeCommand (pasteCmd);
    T.repaint ();
    T.serviceRepaints ();
    // Only the insert command takes the field's digits, trimmed to the last 11, e.g. 879011234567
    // gives 79011234567; any other command leaves phone empty.
    if (chosen == pasteCmd)
    {
      retval = new String (digits (FS.getText (li)));
      if (retval.length () > 11)
      {
        retval = new String (retval.substring (retval.length () - 11, retval.length ()));
      }
    }
    // Puts the canvas back before returning; menu then calls showphone to draw the pasted number.
    Display.getDisplay (FW.fw).setCurrent (T);
    FW.CD = T;
    phone = new String (retval);
  }
  
  public static void menu () throws Exception
  {
    int mh = 0;
    int mw = 0;
    int stren = 0;
    String strings [] = new String[5];
    IC [0] = 0;
    do
    {
      strings [IC[0]] = new
      String ();
      IC [0]++;
    }
    while (IC [0] <= 4);
    strings [0] = " Продолжить ";
    strings [1] = " Вставить ";
    strings [2] =     " Помощь ";
    strings [3] = " О программе ";
    strings [4] =     " Выход ";
    stren = 0;
    // Width comes from item 3 plus 6; the box sits at the lower right, its top mh = hi - 5y - 4
    // leaving room for five rows of y + 1 pixels.
    mw = G.getFont ().stringWidth (strings [3]) + 6;
    mh = hi - y * 5 - 4;
    // Redraws the whole box each pass and polls KC with no delay between passes.
    while (true)
    {
      G.setColor (0, 0, 0);
      G.fillRect (wi - mw - 2, mh - 5, mw + 3, hi - mh + 5);
      G.setColor (0, 255, 0);
      G.fillRect (wi - mw, (y + 1) * stren + mh - 3, mw - 1, y + 1);
      G.setColor (255, 255, 255);
      G.drawRect (wi - mw - 2, mh - 5, mw + 3, hi - mh + 5);
      i = 0;
      while (4 >= i)
      {

        G.setColor (255, 255, 255);
        if (stren == i)
        {
          G.setColor (0, 0, 0);
        }
        G.drawString (strings [i], wi - mw - 1, (y + 1) * i
          + mh - 2, 20);
        i = i + 1;
      }
      T.repaint ();
      T.serviceRepaints ();
      key = KC;
      KC = 0;
      if (key != 0)
      {
        if ((key == -59) | (key == -1) | (key == KEY_NUM2))
        {
          // Adding 4 modulo 5 moves up with wrap-around, e.g. from 0 to 4; adding 1 moves down,
          // from 4 to 0.
          stren = (stren + 4) % 5;
        }
        if ((key == -60) | (key == -2) | (key == -6) | (key == KEY_NUM8))
        {
          stren = (stren + 1) % 5;
        }
        // These keys close the menu the same way as the first item; loop then redraws everything
        // with main.
        if ((key == KEY_POUND) | (key == -4) | (key == -7) | (key == -22))
        {
          return;
        }
        if ((key == KEY_NUM5) | (key == -26) | (key == -5) | (key == -20))
        {
          if (stren == 0)
          {
            return;
          }
          if (stren == 1)
          {
            paste ();
            showphone ();
            return;
          }
          if (stren == 2)
          {
            help ();
            Thread.sleep (500);
            return;
          }
          if (stren == 3)
          {
            about ();
            Thread.sleep (500);
            return;
          }
          if (stren == 4)
          {
            // After destroyApp, join on the current thread waits for that same thread to end and
            // so never returns, which halts this loop.
            FW.fw.destroyApp (true);
            Thread.currentThread ().join ();
            Thread.sleep (1000);
          }
        }
      }
    }
  }
  
  // Draws the main screen and picks a random tip.
  public static void main () throws Exception
  {
    // Draws the full screen from scratch; each label is drawn in black one pixel right and down,
    // then in white, giving a shadow.
    for (i = hi; 0 <= i; i--)
    {
      G.setColor (0, 196 * i / hi, 0);
      G.drawLine (0, hi - i, wi, hi - i);
    }
    sfont ();
    // Font height rounded down to even, e.g. 19 gives 18; y, y2 and y3 = 2y + 2y2 lay out the
    // phone box and the top of the text area.
    y = G.getFont ().getHeight ()/ 2 * 2 ;
    G.setColor (0, 0, 0);
    G.drawString ("Телефон:", 6, 3, 20);
    G.setColor (255, 255, 255);
    G.drawString ("Телефон:", 5, 2, 20);
    sfont2 ();
    y2 = G.getFont ().getHeight ()/ 2 * 2 ;
    for (i = y2 * 2 + 5 + y; y + 2 <= i; i--)
    {
      G.setColor (0, 128 * (hi - i) / hi, 0);
      G.drawLine (2, i, wi - 4, i);
    }
    G.setColor (255, 255, 255);
    G.drawRect (2, y + 2, wi - 5, y2 * 2 + 3);
    y3 = y * 2 + y2 * 2;
    // pg1 keeps S.ii's result for the strip above y3 - 2, which showphone draws back before each
    // number; pg2 does the same from y3 down for loop.
    pg1 = S.ii (0, 0, wi, y3 - 2);
    sfont ();
    G.setColor (0, 0, 0);
    G.drawString ("Информация:", 6, y * 2 + y2 * 2 - 1, 20);
    G.setColor (255, 255, 255);
    G.drawString ("Информация:", 5, y * 2 + y2 * 2 - 2, 20);
    for (i = hi - 3; y * 3 + y2 * 2 - 2 <= i; i--)
    {
      G.setColor (0, 128 * (hi - i) / hi, 0);
      G.drawLine (2, i, wi - 4, i);
    }
    G.setColor (255, 255, 255);
    G.drawRect (2, y * 3 + y2 * 2 - 2, wi - 5,
      hi - y * 3 - y2 * 2 - 1);
    G.drawImage (ar, wi - 10, hi - 7, 20);
    pg2 = S.ii (0, y3, wi, hi - y3);
    G.setColor (255, 255, 255);
    sfont ();
    // ch, the width of W plus 8, is the margin nextLine and format keep free at the right.
    ch = G.getFont ().stringWidth ("W") + 8;
    hh = G.getFont ().getHeight ()/ 2;
    RNG = new Random ();
    // Masking off the sign bit keeps the value non-negative, so the remainder is 0 to 4 and picks
    // one of five tips.
    i = (RNG.nextInt () & 2147483647) % 5;
    if (i == 0)
    {
      str = new String ("Совет: Не обязательно вводить номер полностью." +
      " Достаточно первых 7-и цифр. ");
    }
    if (i == 1)
    {
      str = new String ("Совет: Нажмите * для удаления всех введенных цифр. ");
    }
    if (i == 2)
    {
      str = new String ("Совет: Нажмите # или правую софт-клавишу для вызова меню. ");
    }
    if (i == 3)
    {
      str = new String ("Совет: Для удаления предыдущей цифры нажмите джойстиком Назад или кнопку С (если есть). ");
    }
    if (i == 4)
    {
      str = new String ("Совет: Можно встявить номер из адресной книги телефона. Для " +
      "этого воспользуйтесь функцией меню \"Вставить\". ");
    }
    // The tip is wrapped like a search result, so loop shows it in the text area until the first
    // key.
    format ();
    G.setColor (255, 255, 255);
    showphone ();
  }
  
  public static void loop () throws Exception
  {
    // Resets every shared field before drawing; w gets 33 empty strings so the drawing loops find
    // a string in each of those slots.
    RNG = new Random ();
    M.IC = new int [25];
    M.KC = 0;
    M.KP = 0;
    M.wi = 0;
    M.hi = 0;
    M.i = 0;
    M.j = 0;
    M.kk = 0;
    M.key = 0;
    M.y = 0;
    M.y2 = 0;
    M.y3 = 0;
    M.hh = 0;
    M.line = 0;
    M.scr = 0;
    M.max = 0;
    M.plen = 0;
    M.smin = 0;
    M.smax = 0;
    M.sm = 0;
    M.ch = 0;
    M.str = new String ();
    M.phone = new String ();
    M.load = new String ();
    M.date = new String ();
    M.w = new String [33];
    M.IC [0] = 0;
    do
    {
      M.w [M.IC [0]] = new
      String ();
      M.IC [0]++;
    }
    while (M.IC [0] <= 32);
    M.pg1 = Image.createImage (1, 1);
    M.pg2 = Image.createImage (1, 1);
    M.ar = Image.createImage (1, 1);
    nn = 0;
    res = null;
    // Screen size comes from image I, rounded down to even.
    wi = I.getWidth ()/ 2 * 2;
    hi = I.getHeight ()/ 2 * 2;
    // 126 is the code of '~', the break marker used in the help and about texts.
    nn = 126;
    kk = 0;
    j = 0;
    M.phone = new String ("");
    plen = 0;
    ar = Image.createImage ("/dn2.png");
    main ();
    while (true)
    {
      // scr + 1 lines are drawn, since the loops run i from 0 to scr inclusive.
      line = G.getFont ().getHeight ();
      scr = (hi - y3 - y - 2) / line;
      // The date file is read again on every pass, giving about its text.
      res = S.open ("/date");
      date = new String (S.readLine (res));
      S.close (res);
      // Text of at most scr lines is redrawn in place; longer text moves forward one screen each
      // time kk wraps to 0, every 250 passes.
      if (max <= scr)
      {
        if (kk == 0)
        {
          G.drawImage (pg2, 0, y3, 20);
          for (i = 0; scr >= i; i++)
          {
            G.drawString (w [i],
            5, y3 + y + i * line + 2, 20);
          }
        }
      }
      else
      {
        // Long text is shown one screen at a time, cycling through the lines.
        if (kk == 0)
        {
          G.drawImage (pg2, 0, y3,
          20);
          for (i = 0; scr >= i; i++)
          {
            G.drawString (w [j + i],
            5, y3 + y + i * line + 2, 20);
          }
          j = j + scr + 1;
          if (j >= max)
          {
            j = 0;
          }
        }
      }
      T.repaint ();
      T.serviceRepaints ();
      key = KC;
      KC = 0;
      if (key != 0)
      {
        // Digits are added only while plen, refreshed by showphone, is under 11.
        if ((key == KEY_NUM0) & (plen < 11))
        {
          phone = new String (phone + '0');
          showphone ();
        }
        if ((key == KEY_NUM1) & (plen < 11))
        {
          phone = new String (phone + '1');
          showphone ();
        }
        if ((key == KEY_NUM2) & (plen < 11))
        {
          phone = new String (phone + '2');
          showphone ();
        }
        if ((key == KEY_NUM3) & (plen < 11))
        {
          phone = new String (phone + '3');
          showphone ();
        }
        if ((key == KEY_NUM4) & (plen < 11))
        {
          phone = new String (phone + '4');
          showphone ();
        }
        if ((key == KEY_NUM5) & (plen < 11))
        {
          phone = new String (phone + '5');
          showphone ();
        }
        if ((key == KEY_NUM6) & (plen < 11))
        {
          phone = new String (phone + '6');
          showphone ();
        }
        if ((key == KEY_NUM7) & (plen < 11))
        {
          phone = new String (phone + '7');
          showphone ();
        }
        if ((key == KEY_NUM8) & (plen < 11))
        {
          phone = new String (phone + '8');
          showphone ();
        }
        if ((key == KEY_NUM9) & (plen < 11))
        {
          phone = new String (phone + '9');
          showphone ();
        }
        // These negative codes delete the last digit; with one digit or none the number becomes
        // empty.
        if ((key == -61) | (key == -3) | (key == -2) | (key == -8))
        {
          if (plen > 1)
          {
            phone = new String (phone.substring (0, plen - 1));
          }
          else
          {
            phone = new String ("");
          }
          showphone ();
        }
        if ((key == KEY_POUND) | (key == -7) | (key == -4) | (key == -22))
        {
          // After menu returns, main repaints the full screen, since the menu box or a cout page
          // was drawn over it.
          menu ();
          main ();
        }
        if ((key == KEY_STAR))
        {
          phone = new String ("");
          showphone ();
        }
        // The lookup runs after every key, including keys that changed nothing, and refreshes the
        // text area.
        search ();
      }
      Thread.sleep (10);
      // kk counts passes of at least 10 ms each, wrapping from 250 to 0.
      kk = kk + 1;
      if (kk == 250)
      {
        kk = 0;
      }
    }
  }
  public static Random RNG;
  // background image painted by paint()
  public static Image I;
  // the running canvas
  public static M T;
  // graphics of the background image
  public static Graphics G;
  // last pressed key code, cleared when read
  public static int KC;
  // key currently held
  public static int KP;
  /**
   * Only IC[0] is used, as the counter for filling w and the menu strings.
   */
  public static int[] IC;
  /**
   * Even width of image I, set in loop; hi below is its even height.
   */
  public static int wi;
  public static int hi;
  public static int hh;
  // width reserved at the right edge when wrapping text
  public static int ch;
  /**
   * Arrow image drawn at the lower right of the text box.
   */
  public static Image ar;
  /**
   * Text read from /date on each pass of loop and shown in about.
   */
  public static String date;
  /**
   * Shared counter reused by the drawing loops, encode, menu and main's random pick.
   */
  public static int i;
  // first line shown while cycling long text
  public static int j;
  // tick counter, the text area is redrawn when it is 0
  public static int kk;
  public static int key;
  /**
   * Height of one text line in the plain font; scr below is the index of the last visible line in
   * the text area.
   */
  public static int line;
  public static int scr;
  // number of wrapped lines in w
  public static int max;
  /**
   * Current line of a /data/7 file while search scans it.
   */
  public static String load;
  /**
   * Length of phone as of the last showphone call.
   */
  public static int plen;
  /**
   * Entered digits, at most 11.
   */
  public static String phone;
  public static Image pg1;
  // line break character
  public static int nn;
  public static Image pg2;
  /**
   * Stream opened in search and loop and closed after reading.
   */
  public static InputStream res;
  /**
   * Bounds of the current data line; sm below holds digits 5-7 of phone, compared with them.
   */
  public static int smin;
  public static int smax;
  public static int sm;
  public static String str;
  // wrapped lines of str
  public static String[] w;
  /**
   * Even height of the plain font; y2 is the even bold height and y3 = 2y + 2y2 the top of the
   * text area.
   */
  public static int y;
  public static int y2;
  public static int y3;
}
