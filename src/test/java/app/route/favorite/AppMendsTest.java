/*
 * Checks that FavoriteFooterModule's favorite label and button selection follow the route result
 * page's favorite flag. A route result page is marked fully loaded, and the footer is built over
 * it. The footer is given a hidden FrameLayout container through BaseModuleParams. The flag is set
 * true and the content shown, then set false and only the button updated. Both views are found
 * once and checked again after the update.
 */
package app.route.favorite;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHost;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.platform.comapi.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.layout.NavModule;
import app.layout.SubModule;
import moduleparams.BaseModuleParams;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppMendsTest {

    /** The footer's favorite button follows whether the planned route is a favorite, as the toolbox's item does. */
    @Test
    public void favoriteButtonShowsWhetherTheRouteIsAFavorite() throws Exception {
        AppHost.home();
        RouteResultPageImpl page = new RouteResultPageImpl();
        page.setLoadState(RouteResultState.ALL_SUCCESS);
        FavoriteFooterModule footer = new FavoriteFooterModule(page, NavModule.FOOTER);
        BaseModuleParams params = new BaseModuleParams();
        // AppHost.onMain returns the lambda's value, so the FrameLayout is built on the main
        // thread and handed back to the test thread.
        params.containerView = AppHost.onMain(() -> new FrameLayout(AppContextProvider.getContext()));
        params.containerView.setVisibility(View.GONE);
        footer.putData(SubModule.SUB_FOOTER, params);

        page.setFavorite(true);
        AppHost.onMain(() -> {
            footer.showContentView();
            return null;
        });
        TextView text = params.containerView.findViewById(R.id.favorite_like_textview);
        View like = params.containerView.findViewById(R.id.favorite_like_button);
        assertEquals("已收藏", text.getText().toString());
        assertEquals(true, like.isSelected());

        page.setFavorite(false);
        AppHost.onMain(() -> {
            // Only updateFavoriteButton runs before the second check, so it alone must refresh the
            // label and selected state of the same views found above.
            footer.updateFavoriteButton();
            return null;
        });
        assertEquals("收藏", text.getText().toString());
        assertEquals(false, like.isSelected());
    }
}
