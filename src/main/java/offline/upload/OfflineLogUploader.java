/*
 * Uploads one local log file as a multipart POST, with device and build details carried as query
 * parameters. uploadFile checks the file, takes a version from its name, gathers parameters
 * through buildParams, and sends the file synchronously on the calling thread using the shared
 * client that ensureClient fetches lazily. The crash type given to the constructor is sent as the
 * file type.
 */
package offline.upload;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.android.common.util.CommonParam;
import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.commonlib.network.OkHttpManager;
import com.baidu.mapframework.stable.common.CrashUploader;
import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OfflineLogUploader {
    private static final String UPLOAD_URL = "https://devmap.example/ulog/public/upoffline.php";
    private final CrashUploader.CrashType paramSource;
    private OkHttpClient client;

    public OfflineLogUploader(@NonNull CrashUploader.CrashType source) {
        paramSource = source;
    }

    /**
     * Model, brand and product fall back to an empty string, so their keys still reach the URL.
     * Values from the context holder and getCUID are stored as returned, and any that is null is
     * skipped by the URL loop.
     */
    private Map<String, String> buildParams(String version) {
        Map<String, String> map = new HashMap<>();
        map.put("os", "Android" + Build.VERSION.SDK_INT);
        map.put("sv", version);

        AppContextHolder contextHolder = AppContextHolder.INSTANCE;

        map.put("agile_pipeline_build_id", contextHolder
                .getPipelineBuildId());
        map.put("agile_pipeline_name", contextHolder
                .getPipelineName());
        map.put("agile_compile_branch", contextHolder
                .getCompileBranch());
        map.put("git_rev", contextHolder
                .getGitRevision());

        map.put("cuid", CommonParam.getCUID(AppContextProvider.getContext()));
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        map.put("model", model);


        String brand = Build.BRAND;
        if (brand == null) {
            brand = "";
        }
        map.put("brand", brand);

        String product = Build.PRODUCT;
        if (product == null) {
            product = "";
        }
        map.put("product", product);

        map.put("flavor", contextHolder.getFlavor());
        map.put("fileType", paramSource.getValue());
        return map;
    }

    /**
     * Fetches the shared client once; being synchronized, concurrent first calls are serialized,
     * so the later one sees it already set.
     */
    private synchronized void ensureClient() {
        if (client == null) {
            client = OkHttpManager.INSTANCE.getClient();
        }
    }

    /**
     * Returns false only when exists() reports the file missing. Once past that check, any network
     * or server failure is swallowed and the result is true.
     */
    public boolean uploadFile(String fileName) {
        ensureClient();

        String version = "0.0.0";
        File file = new File(fileName);
        try {
            if (file.exists()) {
                String name = file.getName();
                // 文件名以 version 开头时，取 '_' 后的版本号
                if (name.startsWith("version")) {
                    // For "version_1.2.3_log" the split gives "1.2.3", while "version__x" gives an
                    // empty part and falls back to 0.0.0. A name like "versionA" has no
                    // underscore, so split[1] throws; the catch below leaves version at 0.0.0 and
                    // the upload continues.
                    String[] split = name.split("_");
                    version = split[1];
                    if (TextUtils.isEmpty(version)) {
                        version = "0.0.0";
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = buildParams(version);

        Set<Map.Entry<String, String>> entries = params.entrySet();
        StringBuilder url = new StringBuilder();
        // Each parameter is added as &key=value after the "?", with only the value URL-encoded as
        // UTF-8. HashMap iteration leaves the parameter order unspecified.
        url.append(UPLOAD_URL).append("?");
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey() != null && entry.getValue() != null) {
                try {
                    url.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        // The whole file goes into one form part named "data", typed as a raw octet stream.
        bodyBuilder.addFormDataPart("data", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder request = new Request.Builder();
        request.post(bodyBuilder.build()).url(url.toString());

        try {
            // execute blocks the calling thread until a response or failure arrives.
            Response response = client.newCall(request.build()).execute();
            new StringBuilder().append(response.toString()).append("  body:").append(response.body().string());
        } catch (Exception ignored) {
        }
        return true;
    }
}
