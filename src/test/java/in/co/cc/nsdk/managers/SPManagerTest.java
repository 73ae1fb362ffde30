/*
 * Checks SPManager's rule that a value stored through an update call outlasts later saves of
 * defaults. This holds for the app config and for MCC/MNC. Notification decoration saves merge
 * field by field, and an empty title keeps the earlier one. Saving an empty icon map leaves the
 * stored map in place.
 */
package in.co.cc.nsdk.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import in.co.cc.nsdk.model.notification.NotificationDecoration;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPManagerTest {
    private final SPManager sp = SPManager.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void updatedValuesWinOverDefaults() {
        // The update comes first, and the default saved after it must not replace it.
        sp.updateAppConfig("{\"ad\":{}}");
        sp.saveAppConfig("{\"default\":1}");
        assertEquals("{\"ad\":{}}", sp.getAppConfigString());

        // The first initial save takes effect while nothing has been updated; after updateMCCMNC,
        // a further initial save is ignored.
        sp.initialSaveMCCMNC("404,10");
        assertEquals("404,10", sp.getMCCMNC());
        sp.updateMCCMNC("405,20");
        sp.initialSaveMCCMNC("404,11");
        assertEquals("405,20", sp.getMCCMNC());
    }

    @Test
    public void notificationDecorationAndIconMap() {
        // With nothing saved, the decoration comes back with a null title and icon 0 rather than
        // as null.
        NotificationDecoration dec = sp.getNotificationDecoration();
        assertNull(dec.getTitle());
        assertEquals(0, dec.getIconRes());

        sp.saveNotificationDecoration(new NotificationDecoration.Builder().setTitle("Bheem").setText("Play").setIconRes(7).build());
        // The empty title keeps "Bheem", while this save's text and icon 9 replace the first ones.
        sp.saveNotificationDecoration(new NotificationDecoration.Builder().setTitle("").setText("Come back").setIconRes(9).build());
        dec = sp.getNotificationDecoration();
        assertEquals("Bheem", dec.getTitle());
        assertEquals("Come back", dec.getText());
        assertEquals(9, dec.getIconRes());

        HashMap<Integer, Integer> icons = new HashMap<>();
        icons.put(1, 10);
        icons.put(2, 20);
        sp.saveIconMap(icons);
        // The empty map does not wipe out the two saved entries.
        sp.saveIconMap(new HashMap<Integer, Integer>());
        assertEquals(icons, sp.getIconMap());
    }
}
