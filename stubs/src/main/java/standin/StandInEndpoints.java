// Stand-in for the outside services the news-reward app calls: Aliyun OSS (path-style /{bucket}/{key}, as the SDK
// and the app address an IP endpoint), the APK download source, the Alipay gateway, the hot-title page and the video URL regain.
// Served by StandInServer; answers are computed from the requests and the state kept here.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

@RestController
public class StandInEndpoints {

    /** Object paths of any bucket but the discovery server's own "eureka" path */
    private static final String OSS = "/{bucket:(?!eureka$)[a-z0-9-]+}/**";

    /** OSS objects by "bucket/key": content type and bytes */
    private final Map<String, Object[]> objects = new ConcurrentHashMap<>();
    private volatile List<String> hotTitles = new ArrayList<>();

    /**
     * No Authorization header or signature is checked, and any bucket name matching the pattern is
     * accepted without being created, unlike OSS, which rejects unsigned writes to private buckets
     * and answers NoSuchBucket for unknown ones.
     */
    @PutMapping(OSS)
    public ResponseEntity<Void> putObject(HttpServletRequest request, @RequestBody(required = false) byte[] body) {
        byte[] bytes = body == null ? new byte[0] : body;
        objects.put(objectName(request), new Object[] {request.getContentType(), bytes});
        return ResponseEntity.ok().eTag(DigestUtils.md5DigestAsHex(bytes).toUpperCase()).build();
    }

    /**
     * Range and If-None-Match headers are ignored and the whole object always comes back with 200,
     * whereas OSS answers a range with 206 and a matching ETag with 304.
     */
    @GetMapping(OSS)
    public ResponseEntity<byte[]> getObject(HttpServletRequest request) {
        Object[] object = objects.get(objectName(request));
        if (object == null) {
            return ossError(HttpStatus.NOT_FOUND, "NoSuchKey", "The specified key does not exist.");
        }
        byte[] bytes = (byte[]) object[1];
        return ResponseEntity.ok().eTag(DigestUtils.md5DigestAsHex(bytes).toUpperCase())
                .header("Content-Type", object[0] == null ? "application/octet-stream" : (String) object[0]).body(bytes);
    }

    @RequestMapping(value = OSS, method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteObject(HttpServletRequest request) {
        objects.remove(objectName(request));
        return ResponseEntity.noContent().build();
    }

    private String objectName(HttpServletRequest request) {
        try {
            return URLDecoder.decode(request.getRequestURI().substring(request.getContextPath().length() + 1), "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private ResponseEntity<byte[]> ossError(HttpStatus status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>standin</HostId></Error>";
        return ResponseEntity.status(status).contentType(MediaType.APPLICATION_XML).body(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** An APK-shaped zip (no archive comment) named after the request. */
    @GetMapping("/apk/{name:.+}")
    public ResponseEntity<byte[]> apk(@PathVariable("name") String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The manifest is stored as plain XML text, whereas a built APK holds it as compiled
            // binary XML; the zip also has no classes.dex and no signature entries.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"standin\" versionName=\"" + HtmlUtils.htmlEscape(name) + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return ResponseEntity.ok().contentType(MediaType.parseMediaType("application/vnd.android.package-archive")).body(out.toByteArray());
    }

    /** Alipay gateway: every transfer is refused (payer balance), every order query finds no order. */
    @PostMapping("/standin/alipay/gateway.do")
    public ResponseEntity<String> alipay(@RequestParam Map<String, String> params) {
        // Neither the request's sign nor its app_id is checked, and the reply depends only on
        // whether method ends in ".query", unlike the Alipay gateway, which verifies the signature
        // and carries out the transfer or query.
        String method = params.getOrDefault("method", "");
        JSONObject biz = JSON.parseObject(params.getOrDefault("biz_content", "{}"));
        JSONObject response = new JSONObject(true);
        response.put("code", "40004");
        response.put("msg", "Business Failed");
        if (method.endsWith(".query")) {
            response.put("sub_code", "ORDER_NOT_EXIST");
            response.put("sub_msg", "转账订单不存在");
        } else {
            response.put("sub_code", "PAYER_BALANCE_NOT_ENOUGH");
            response.put("sub_msg", "付款方余额不足");
        }
        response.put("out_biz_no", biz.getString("out_biz_no"));
        // The JSON root has no sign field beside the response node, though the real gateway
        // normally returns one for the client to verify.
        JSONObject root = new JSONObject();
        root.put(method.replace('.', '_') + "_response", response);
        return ResponseEntity.ok().header("Content-Type", "text/html;charset=UTF-8").body(root.toJSONString());
    }

    /** Hot titles: the titles last PUT here, served as a list of links. */
    @PutMapping("/standin/hot-titles")
    public int putHotTitles(@RequestBody List<String> titles) {
        hotTitles = new ArrayList<>(titles);
        return titles.size();
    }

    @GetMapping(value = "/standin/hot-titles", produces = "text/html;charset=UTF-8")
    public String hotTitles() throws IOException {
        StringBuilder html = new StringBuilder("<html><body><ul>");
        for (String title : hotTitles) {
            html.append("<li><a href=\"?wd=").append(URLEncoder.encode(title, "UTF-8")).append("\">")
                    .append(HtmlUtils.htmlEscape(title)).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** Video URL regain: the play URL of the video with the given id on this host. */
    @GetMapping(value = "/standin/video/api/getVideoUrl", produces = "application/json;charset=UTF-8")
    public String videoUrl(@RequestParam("id") String id, HttpServletRequest request) {
        JSONObject answer = new JSONObject(true);
        if (!id.matches("\\d+")) {
            answer.put("code", 1);
            answer.put("msg", "no video " + id);
            return answer.toJSONString();
        }
        String host = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
        answer.put("code", 0);
        answer.put("result", new JSONObject().fluentPut("url", host + "/standin/video/play/" + id + ".mp4"));
        return answer.toJSONString();
    }
}
