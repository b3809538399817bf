/*
 * Sends an acknowledgement for one withdrawal from a background thread. It stamps the row's
 * MoneyTrans with the current user and time, posts it as JSON to the updateack path with the
 * session's credentials, and checks the JSON reply. A FAIL status shows the server's message, and
 * any exception shows its text. Every UI step goes through SwingUtilities.invokeLater, and the
 * button reset is queued last whatever the outcome.
 */
package brarizo.trading.ui;

import brarizo.application.AppContext;
import brarizo.trading.core.DialogUtil;
import brarizo.trading.model.MoneyTrans;
import brarizo.trading.model.MoneyTransRow;

import java.io.IOException;
import java.net.URI;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class AckWithdrawUpdater implements Runnable
{
    MoneyTransRow row;
    AckWithdrawListener parent;

    AckWithdrawUpdater(AckWithdrawListener listener,MoneyTransRow row)
    {
        this.parent=listener;
        this.row=row;
    }

    public void run()
    {
        String uName = ((AppContext)parent.panel.appContext).getTradingEngine().getUserId();
        String pass = ((AppContext)parent.panel.appContext).getTradingEngine().getPassword();

        String resultStr="data save successfully";
        try (CloseableHttpClient httpClient = new DefaultHttpClient())
        {
            MoneyTrans money = row.getRealPojoData();
            // The acknowledging user and the current time are set before serialising, so both are
            // part of the posted JSON.
            money.setAckBy(uName);
            money.setAckTime(new Date());

            URI uri = brarizo.application.BrariZo.buildConnectionUri()
                    .setUserInfo(uName, pass)
                    .setPath("/api/moneytrans/updateack")
                    .build();
            HttpPost httppost = new HttpPost(uri);
            httppost.setEntity(new StringEntity(money.toJSONString()));

            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");
            parent.panel.logger.info("data updateack "+money.toJSONString());
            HttpResponse response = httpClient.execute(httppost);

            HttpEntity entity = response.getEntity();
            if (entity != null) {
                ContentType contentType = ContentType.getOrDefault(entity);
                long len = entity.getContentLength();
                System.out.println("content length "+len+" response type "+contentType.getMimeType()+" ");
                resultStr = EntityUtils.toString(entity);
                parent.panel.logger.info("real resonse "+resultStr);
                JSONObject answer = (JSONObject) JSONValue.parse(resultStr);
                // An unparseable body throws, and so does a non-200 status unless the body says
                // FAIL. For example, a 500 reply with status FAIL is shown as a warning, not
                // raised as an exception.
                if (answer == null || (response.getStatusLine().getStatusCode() != 200 && !"FAIL".equals(answer.get("status"))))
                    throw new IOException(response.getStatusLine().toString());
                if ("FAIL".equals(answer.get("status")))
                    SwingUtilities.invokeLater(() -> DialogUtil.showWarning((String) answer.get("message"), parent.panel.parentWindow));
                // The reload is queued even after a FAIL reply. It is skipped only when there is
                // no response entity or an exception was thrown.
                SwingUtilities.invokeLater(new AckWithdrawRefresh(this));
            }
        }
        catch(Exception e)
        {
            parent.panel.logger.info("error "+DialogUtil.getStackTrace(e));
            SwingUtilities.invokeLater(() -> DialogUtil.showWarning(e.getMessage(), parent.panel.parentWindow));
        }
        // Sits outside the try, so the button reset is queued after success, FAIL and exceptions
        // alike.
        SwingUtilities.invokeLater(new AckWithdrawButtonReset(this));
    }
}
