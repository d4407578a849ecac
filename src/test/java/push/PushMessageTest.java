/*
 * Checks how the vendor push entry points turn a clicked notification into a started activity:
 * OPPOPushActivity reads its payload from the oppo_param extra, VivoPushActivity from the
 * vivo_params query of a vivopush link, and MZPushReceiver from a MzPushMessage's self-defined
 * content. Payloads are built by message(). Each result is read back with
 * shadowOf(app).getNextStartedActivity(), which removes the intent it returns, so each check sees
 * only what the step just before it started. Both tests call PageHost.start() before any push is
 * handled.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.PageHost;
import com.baidu.sofire.push.MZPushReceiver;
import com.baidu.sofire.push.OPPOPushActivity;
import com.baidu.sofire.push.VivoPushActivity;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Push notification clicks handed over by the vendors' push stand-ins. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the payload shape the handlers read, with action_type choosing what a click does and
     * target carried as a JSON string rather than an object; message(9, {url:u}) gives
     * {"id":"42","msg_id":7,"msg_type":1,"action":{"action_type":9,"target":"{\"url\":\"u\"}"}}.
     */
    private static String message(int actionType, JSONObject target) throws Exception {
        return new JSONObject().put("id", "42").put("msg_id", 7).put("msg_type", 1)
                .put("action", new JSONObject().put("action_type", actionType).put("target", target.toString())).toString();
    }

    /**
     * Type 8 names the activity to open in class_name; the checks below expect the params entry
     * from to arrive on the started intent as the string extra "push".
     */
    private static String openHome() throws Exception {
        return message(8, new JSONObject().put("class_name", MapsActivity.class.getName())
                .put("params", new JSONObject().put("from", "push")));
    }

    @Test
    public void clickedNotificationsOpenTheAppPageTheyName() throws Exception {
        PageHost.start();
        Activity oppo = AppHost.onMain(() -> Robolectric.buildActivity(OPPOPushActivity.class,
                new Intent().putExtra("oppo_param", openHome())).setup().get());
        // The OPPO activity finishes itself once it has passed the click on.
        assertTrue(oppo.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("push", opened.getStringExtra("from"));

        AppHost.onMain(() -> Robolectric.buildActivity(VivoPushActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("vivopush://open?vivo_params=" + openHome()))).setup().get());
        assertEquals("push", shadowOf(app).getNextStartedActivity().getStringExtra("from"));

        MzPushMessage meizu = new MzPushMessage();
        // For Meizu the action is itself a JSON string: the openHome payload is parsed and its
        // action object is replaced by that object's text, giving
        // {...,"action":"{\"action_type\":8,\"target\":...}"}.
        meizu.setSelfDefineContentString(new JSONObject(openHome()).put("action", new JSONObject(openHome())
                .getJSONObject("action").toString()).toString());
        // onMain is used with value-returning lambdas, as in the launches above, so this call,
        // which returns nothing, ends with return null.
        AppHost.onMain(() -> {
            new MZPushReceiver().onNotificationClicked(app, meizu);
            return null;
        });
        assertEquals("push", shadowOf(app).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void linksOpenAsViewsAndIntentLinksLoseUriGrants() throws Exception {
        PageHost.start();
        AppHost.onMain(() -> Robolectric.buildActivity(OPPOPushActivity.class, new Intent().putExtra("oppo_param",
                message(9, new JSONObject().put("url", "https://map.baidu.com/zt/push.html")))).setup().get());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://map.baidu.com/zt/push.html", view.getDataString());

        // launchFlags 0x43 is FLAG_GRANT_READ_URI_PERMISSION (0x1),
        // FLAG_GRANT_WRITE_URI_PERMISSION (0x2) and FLAG_GRANT_PERSISTABLE_URI_PERMISSION (0x40)
        // together, exactly the bits masked below, so the check fails if any of them survives the
        // parsing of the link.
        String withGrant = "intent:#Intent;component=com.baidu.maps.caring/" + MapsActivity.class.getName()
                + ";launchFlags=0x43;end";
        AppHost.onMain(() -> Robolectric.buildActivity(OPPOPushActivity.class, new Intent().putExtra("oppo_param",
                message(7, new JSONObject().put("class_name", withGrant)))).setup().get());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));

        // a Meizu message that is not one of ours is left to the SDK
        MzPushMessage other = new MzPushMessage();
        other.setSelfDefineContentString("{\"title\":\"hi\"}");
        AppHost.onMain(() -> {
            new MZPushReceiver().onNotificationClicked(app, other);
            return null;
        });
        // Null means the receiver started nothing, since every earlier intent in this test was
        // already taken off the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
