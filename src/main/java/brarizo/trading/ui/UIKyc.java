package brarizo.trading.ui;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;

/** The client verification (KYC) page in a browser frame. */
public class UIKyc extends BaseFramePanel {
    KycBrowserPanel browserPanel;

    public UIKyc(String module) {
        super("Client Verification", module);
    }

    @Override
    protected void buildContent() {
        browserPanel = new KycBrowserPanel();
        browserPanel.initBrowser((AppContext) appContext);
        rootPanel = browserPanel;
    }

    @Override
    protected void onOpen() {
        try {
            browserPanel.loadVerificationPage();
        } catch (RuntimeException e) {
            logger.info("verification page not loaded: no browser " + e);
        }
    }

    @Override
    public void onClose() {
        try {
            browserPanel.closeBrowser();
        } catch (RuntimeException e) {
            logger.info("no browser to close " + e);
        }
    }
}
