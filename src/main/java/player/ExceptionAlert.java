/*
 * Builds an error alert that shows the exception's string form and its message on separate lines
 * and stays until dismissed.
 */
package player;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

public class ExceptionAlert extends Alert {

    public ExceptionAlert(Exception e) {
        super("Exception");
        this.setString(e + "\r\n" + e.getMessage());
        this.setTimeout(Alert.FOREVER);
        this.setType(AlertType.ERROR);
    }
}
