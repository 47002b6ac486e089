/*
 * Renders one community service article by filling a FreeMarker template with details fetched by
 * id, then loading the resulting HTML file into a WebView. onCreate injects the routed id and
 * title, builds the WebView, then calls loadData. loadData copies the bundled template asset into
 * the files directory, requests the details, and on success writes the title, author, creation
 * time and content into an HTML file. The WebView opens that file only when rendering succeeded;
 * otherwise, or when the request fails, the load view shows an error whose retry repeats the whole
 * sequence.
 */
package cn.ixmeren.welvavio.module.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.CommunityDataService;
import cn.ixmeren.welvavio.models.CommunityServiceDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import freemarker.template.Configuration;
import freemarker.template.MalformedTemplateNameException;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/welvavio/community/serviceDetails")
public class CommunityServiceDetailsActivity extends ToolbarActivity {

    @Autowired
    String id;
    @Autowired
    String title;

    WebView webView;
    ILoadVew loadVew;

    private RelativeLayout webLayout;
    private CommunityDataService dataService;

    private static final String FILE_NAME = "community_details";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setToolbarTitle and loadData, which read the injected title
        // and id.
        ARouter.getInstance().inject(this);

        loadUI(R.layout.act_community_service_details);
        setToolbarTitle(title);
        initView();

        dataService = new CommunityDataService(this);
        loadData();
    }

    private void initView(){
        webLayout = (RelativeLayout) findView(R.id.webLayout);
        // The WebView is created in code with the application context and added to webLayout, and
        // onDestroy removes and destroys it.
        webView = new WebView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        webView.setLayoutParams(params);
        webLayout.addView(webView);
        loadVew = new ULoadView(webView);
    }

    final void loadData(){
        loadVew.showLoading();
        // A failed copy is only logged and the request still goes out; if no template file was
        // written, renderHTML returns false and the error view appears.
        try {
            prepareTemplate();
        } catch (IOException e) {
            e.printStackTrace();
        }

        dataService.getCommunityServiceDetails(id, new DataService.OnDataServiceListener<CommunityServiceDetailsBean>() {
            @Override
            public void onSuccess(CommunityServiceDetailsBean result) {
                if (renderHTML(result)){
                    loadVew.hide();
                    // Built with the same concatenation that renderHTML uses for its output file,
                    // so the WebView opens the file that was just written.
                    String path = "file://"+ getFilesDir().getAbsolutePath() + FILE_NAME + ".html";
                    webView.loadUrl(path);
                } else {
                    loadVew.showError("数据加载失败", view -> loadData());
                }

            }

            @Override
            public void onFailure(String error) {
                loadVew.showError(error, view -> loadData());
            }
        });
    }

    private void prepareTemplate() throws IOException {
        // The copy is stored under a .ftl name in the files directory, from the .tpl asset with
        // the same base name.
        String path = getFilesDir().getAbsolutePath() + "/" + FILE_NAME +".ftl";
        File file = new File(path);
        // Any earlier copy is deleted first, so unless deletion fails the asset is copied afresh
        // on every load.
        if (file.exists()){
            file.delete();
        }
        if (!file.exists()){
            InputStream in = getResources().getAssets().open(FILE_NAME + ".tpl");
            FileOutputStream out = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read signals the end of the stream with -1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        }
    }

    final boolean renderHTML(CommunityServiceDetailsBean data){
        String path = getFilesDir().getAbsolutePath();
        // The map keys become the template's top-level variables, and "content" is filled from
        // getContext.
        Map<String, Object> root = new HashMap<>();
        root.put("title", data.getTitle());
        root.put("author", data.getAuthor());
        root.put("createTime", data.getCreateTime());
        root.put("content", data.getContext());

        FileWriter fileWriter = null;
        try {
            // FreeMarker is set to 2.3.27 behaviour, and RETHROW_HANDLER makes template errors
            // throw, so the catch blocks turn them into false.
            Configuration cfg = new Configuration(new Version(2, 3, 27));
            cfg.setDefaultEncoding("UTF-8");
            cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
            cfg.setLogTemplateExceptions(true);

            // The output file is opened before the template is loaded, so it is created or
            // truncated even when loading then fails.
            fileWriter = new FileWriter(new File(path + FILE_NAME + ".html"));

            // Templates are resolved from the files directory, where prepareTemplate placed the
            // .ftl copy.
            cfg.setDirectoryForTemplateLoading(new File(path));
            Template template = cfg.getTemplate(FILE_NAME + ".ftl");
            template.process(root, fileWriter);
            fileWriter.flush();

            return true;
        } catch (MalformedTemplateNameException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            // The writer is closed on every path; a failure to close is only logged and does not
            // change the returned value.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached before it is destroyed, and the null checks cover an activity
        // destroyed before initView ran.
        if (webLayout != null && webView != null){
            webLayout.removeView(webView);
            webView.destroy();
        }
    }
}
