/*
 * Builds one PanelPage with two named panels on demand and can tear it down again. The panel
 * getters check a volatile flag without locking and then call the synchronized init, which checks
 * the flag again, so concurrent first calls build the page only once. resetConfig clears both the
 * page and the flag, so the next getter call builds a fresh page.
 */
package app.page2;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * Page 配置对象
 *
 */
public class PageConfig {
    public static final String TAG = "PageConfig";

    private PanelPage page;
    private volatile boolean initialized;

    /**
     * Initializes lazily on first use.
     */
    public Panel getAgingDetailPanel() {
        if (!initialized) {
            init();
        }
        return page.getPanel("AgingDetailPanel");
    }

    public Panel getAgingMapPanel() {
        if (!initialized) {
            init();
        }
        return page.getPanel("AgingMapPanel");
    }

    /**
     * Does not initialize, so it returns null before the first init and after resetConfig.
     */
    public PanelPage getPage() {
        return page;
    }

    public synchronized void init() {
        long startTS = 0;
        if (SwitchableLog.LOGGABLE) {
            startTS = System.currentTimeMillis();
            SwitchableLog.debug(TAG, "initConfig --> isInitialed = " + initialized);
        }

        if (initialized) {
            return;
        }

        page = new PanelPage("AgingPage");
        addPanel(new Panel("AgingDetailPanel"));
        addPanel(new Panel("AgingMapPanel"));

        // Set last, after the page and its panels exist, so a caller that reads true through the
        // volatile flag finds a complete page.
        initialized = true;

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "initConfig --> init config end, mPage = " + page);
            long endTS = System.currentTimeMillis();
            SwitchableLog.debug(TAG, "initConfig --> init config cost " + (endTS - startTS) + "ms!!!");
        }
    }

    private void addPanel(Panel panel) {
        panel.page = page;
        page.addPanel(panel);
    }

    public synchronized void resetConfig() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "resetConfig --> isInitialed = " + initialized);
        }

        if (page != null) {
            // 执行 PanelPage reset() 逻辑
            page.reset();
        }

        page = null;

        initialized = false;
    }

}
