/*
 * Swing panel that embeds a JxBrowser view showing a verification page. initBrowser must run
 * before loadVerificationPage or closeBrowser, because it stores the session and creates the
 * browser from the shared engine. It also sets engine-wide certificate and permission callbacks,
 * which apply to every browser made from that engine, and registers a shutdown hook.
 * loadVerificationPage builds the page address from the session's user id and credentials.
 */
package brarizo.trading.ui;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.callback.VerifyCertificateCallback;
import com.teamdev.jxbrowser.permission.PermissionType;
import com.teamdev.jxbrowser.permission.callback.RequestPermissionCallback;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import brarizo.application.AppContext;
import brarizo.feed.app.FeedApplication;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KycBrowserPanel extends JPanel {


    private Browser browser;
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private BrowserView browserView;
    private AppContext session ;
    
    public KycBrowserPanel() {
        super(new BorderLayout());

    }

    public void initBrowser(AppContext appContext){
        this.session = appContext;
        try {

            // Heavyweight popups let Swing menus draw above the native browser view rather than
            // behind it.
            JPopupMenu.setDefaultLightWeightPopupEnabled(false);
            Engine engine = FeedApplication.getEngine();
            browser = engine.newBrowser();
            browserView = BrowserView.newInstance(browser);
            add(browserView, BorderLayout.CENTER);
            // The callback reads the certificate details but always returns the engine's default
            // decision.
            engine.network().set(VerifyCertificateCallback.class,(VerifyCertificateCallback) (params) -> {
                params.certificate();
                params.verificationStatuses();
                return VerifyCertificateCallback.Response.defaultAction();
            });

            // camera and microphone are needed by the verification page; every other request is denied
            engine.permissions().set(RequestPermissionCallback.class,(RequestPermissionCallback) (params, action) -> {
                PermissionType type = params.permissionType();
                if ((type == PermissionType.VIDEO_CAPTURE) || (type == PermissionType.AUDIO_CAPTURE)) {
                action.grant();
                } else {
                    action.deny();
                }
            });


            Runtime.getRuntime().addShutdownHook(new Thread(new BrowserShutdownHook(this)));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void loadVerificationPage(){
        // The user id is upper-cased in the path. Only this address, without its final segment, is
        // logged.
        String page = "https://ekyc.broker.example/exercise/"+this.session.getTradingEngine().getUserId().toUpperCase()+"/";
        String url = page+this.session.getTradingEngine().getPassword();
        logger.info("load request "+page);
        browser.navigation().loadUrl(url);
    }
    
    public void closeBrowser(){
        logger.info("closeResources");
        // The view reference is cleared, but the view is not removed from the panel.
        browser.close();
        browserView = null;
    }
}
