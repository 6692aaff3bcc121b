/*
 * Summary with a type code, a list of items and a Bundle form.
 */
package app.stats;

import android.os.Bundle;

import java.util.List;

public interface GameSummary {
    int GAMES   =   1;
    int FITNESS =   3;
    int  getType();
    List getItems();
    Bundle toBundle();
}
