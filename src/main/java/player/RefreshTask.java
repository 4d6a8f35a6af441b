/*
 * While playing, repaints a strip at the top of the current canvas, 30 pixels high and as wide as
 * the graph, each time the timer fires. Failures, such as a current screen that isn't a Canvas,
 * are ignored.
 */
package player;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import player.maindisplay.GraphListForm;

public class RefreshTask extends TimerTask {

	public void run() {
		try {
			if (PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY)
				((Canvas) ShadowMediaPlayer.getDisplay().getCurrent()).repaint(0, 0,
						GraphListForm.getGraphW(), 30);
		} catch (Exception ex) {
		}
	}
}
