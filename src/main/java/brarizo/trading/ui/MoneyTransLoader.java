/*
 * Loads money transactions in the background. It reads the date range, status and account from the
 * panel and posts a list request with the session credentials. Each JSON record becomes a
 * MoneyTrans wrapped in a MoneyTransRow, added to the engine's MONEY_TRANS store. Errors appear as
 * a warning on the event thread, and the response and client are closed in finally.
 * MoneyTransLoadDone is queued at the end in every case.
 */
package brarizo.trading.ui;

import com.brarizo.ux.combo.ComboItem;

import brarizo.application.AppContext;
import brarizo.trading.core.DialogUtil;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.model.MoneyTrans;
import brarizo.trading.model.MoneyTransRow;

import java.io.IOException;
import java.net.URI;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class MoneyTransLoader implements Runnable
{
    MoneyTransPanel panel;

    MoneyTransLoader(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void run()
    {
        String uName = ((AppContext)panel.appContext).getTradingEngine().getUserId();
        String pass = ((AppContext)panel.appContext).getTradingEngine().getPassword();
        CloseableHttpClient httpClient = new DefaultHttpClient();
        CloseableHttpResponse response=null;
        try {
            String dateFrom=this.panel.fromDateField.getFormattedTextField().getText();
            String dateTo=this.panel.toDateField.getFormattedTextField().getText();
            // Status "1" is sent when no status item is selected; otherwise the selected item's
            // code is sent.
            String status="1";
            int pos = this.panel.statusCombo.getSelectedIndex();
            if(pos>=0)
            {
                ComboItem combo = (ComboItem) this.panel.statusCombo.getItemAt(pos);
                status = combo.getCode();
            }
            if(status.isEmpty()){
            }
            // "%" is sent when the account text contains "all" in any case, so "All" lists every
            // account. Other text is sent as typed, not upper-cased as in the row filter.
            String accountID="%";
            if(!this.panel.accountCombo.getTextField().getText().toLowerCase().contains("all"))
            {
                accountID= this.panel.accountCombo.getTextField().getText();
            }
            
                URI uri = brarizo.application.BrariZo.buildConnectionUri()
                        .setUserInfo(uName, pass)
                        .setPath("/api/moneytrans/list")
                        .setParameter("from",dateFrom)
                        .setParameter("to",dateTo)
                        .setParameter("accid",accountID)
                        .setParameter("status",status)
                        .setParameter("offset","-1")
                        .setParameter("limit","-1")
                        .setParameter("sort[0][field]","cmydate")
                        .setParameter("sort[0][direction]","asc")
                        .build();

                HttpPost httppost = new HttpPost(uri);
                httppost.setHeader("Accept", "application/json");
                httppost.setHeader("Content-type", "application/json");
                response = httpClient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    ContentType contentType = ContentType.getOrDefault(entity);
                    // The whole body is parsed as one JSON object. A body of another shape fails
                    // the cast, and the catch below then shows a warning.
                    JSONObject json = (JSONObject) JSONValue.parse(EntityUtils.toString(entity));
                    panel.logger.info("datas "+json);
                    JSONArray results = (JSONArray)json.get("records");
                    // A missing or empty records array adds no rows.
                    if(results!=null && results.size()>0){
                        for(int z=0;z<results.size();z++){
                            JSONObject dt = (JSONObject)results.get(z);
                            String rdiBank = (String) dt.get("rdiBank");

                            // Each record is parsed into a MoneyTrans and wrapped as a table row,
                            // and that row is added to the shared MONEY_TRANS store.
                            MoneyTrans row = new MoneyTrans(dt);
                            MoneyTransRow rowa = new MoneyTransRow(row);

                            panel.logger.info("cek "+row.getRdiBank()+" "+row.getRdiBankCode()+" "+rdiBank+":"+rowa.getData(38));
                            ((AppContext)panel.appContext).getTradingEngine().getStore(EngineEvents.MONEY_TRANS).addRow(rowa, false,false);
                        }

                    }
                }
            }catch(Exception ex) {
                ex.printStackTrace();
                SwingUtilities.invokeLater(() -> DialogUtil.showWarning(ex.getMessage(), panel.parentWindow));
            } finally {
                // response stays null if execute threw, so it is closed only when set. Errors from
                // closing the response or the client are printed and ignored.
                if (response != null) {
                    try {
                        response.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        // Placed after the try/finally, so search is re-enabled after both successful and failed
        // loads.
        SwingUtilities.invokeLater(new MoneyTransLoadDone(this));
    }

}
