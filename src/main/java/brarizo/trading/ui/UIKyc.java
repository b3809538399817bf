package brarizo.trading.ui;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;

import java.awt.Dimension;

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
        browserPanel.setPreferredSize(new Dimension(800, 600));
        rootPanel = browserPanel;
    }

    /** The panel holds the browser view only when the engine started (its licence refuses it here). */
    private boolean browserStarted() {
        return browserPanel.getComponentCount() > 0;
    }

    @Override
    protected void onOpen() {
        if (browserStarted())
            browserPanel.loadVerificationPage();
        else
            logger.info("verification page not loaded: the browser engine did not start");
    }

    @Override
    public void onClose() {
        if (browserStarted())
            browserPanel.closeBrowser();
    }
}
