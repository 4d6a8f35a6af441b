/*
 * Builds an information alert titled INFO with the given text and the default timeout.
 */
package player;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

public class InfoAlert extends Alert {

    public InfoAlert(String info) {
        super("INFO");
        this.setString(info);
        this.setType(AlertType.INFO);
    }
}
