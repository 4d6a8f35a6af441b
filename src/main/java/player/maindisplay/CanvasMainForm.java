/*
 * A Canvas whose paint method is empty, so it draws nothing.
 */
package player.maindisplay;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CanvasMainForm extends Canvas {

  protected void paint(Graphics gr) {
  }

}
