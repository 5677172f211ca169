/*
 * Runs component code inside the app's Spring context: OSS writes and reads, and a task started by
 * name through the job admin. The first test writes a tiny PNG through UploadImgUtil and text
 * through AliyunOSSService.upload. It then reads each back through the OSS client or the service
 * and compares it with what was sent. The second test posts to the job admin on local port 8761
 * and counts the task's runs by its rows in quartz_log.
 */
package com.zennerix.newidea.wanzhuan;

import static org.assertj.core.api.Assertions.assertThat;

import com.aliyun.oss.model.OSSObject;
import com.zennerix.newidea.common.properties.AliyunOssProperties;
import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.common.util.UploadImgUtil;
import com.zennerix.newidea.common.vo.UploadFileRes;
import com.zennerix.newidea.component.oss.service.AliyunOSSService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * 组件的作业，经新闻奖励 app 的上下文调用（aliyun.oss.endpoint 指向本机的 OSS 替身）
 */
@SpringBootTest(classes = WanzhuanApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("wanzhuan")
class WanzhuanComponentJobsTest {

    @Autowired
    private AliyunOSSService oss;

    @Autowired
    private AliyunOssProperties ossProperties;

    @Test
    void uploadedImageIsReadBackFromOss() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2x2 RGB image encoded as PNG in memory; its bytes are the expected content on
        // read-back.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        DiskFileItem item = new DiskFileItem("file", "image/png", false, "a.png", 0, null);
        try (OutputStream out = item.getOutputStream()) {
            out.write(png.toByteArray());
        }
        // A fresh UUID key per run keeps runs from reading one another's objects.
        String key = "test/" + UUID.randomUUID() + ".png";
        UploadFileRes res = UploadImgUtil.save(new CommonsMultipartFile(item), "a.png", key);
        assertThat(res.getErrorMsg()).isNull();
        // The result path must be exactly the key given, with nothing added.
        assertThat(res.getResPath()).isEqualTo(key);
        // Read straight from the bucket in the properties; the try closes the OSSObject.
        try (OSSObject object = oss.getClient().getObject(ossProperties.getBucket(), key)) {
            assertThat(IOUtils.toByteArray(object.getObjectContent())).isEqualTo(png.toByteArray());
        }

        // The text goes up as UTF-8 bytes, so reading back "点" also checks the decoding.
        String url = oss.upload("点".getBytes("UTF-8"), "test/" + UUID.randomUUID() + ".txt");
        assertThat(oss.getOssContentByPath(url)).isEqualTo("点");
    }

    @Autowired
    private ApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${spring.application.name}")
    private String appName;

    /** The xxl-job admin triggers beanByNameHandler on this app's executor; a blank or unknown task name is refused. */
    @Test
    void xxlJobAdminRunsATaskByBeanName() {
        // postForObject fills {app} and {param} in order from its variables and encodes them, so
        // the JSON param needs no escaping here.
        String trigger = "http://127.0.0.1:8761/xxl-job-admin/trigger?appName={app}&handler=beanByNameHandler&param={param}";
        RestTemplate admin = new RestTemplate();
        // The job name comes from the task bean itself, so the count matches the rows that task
        // logs.
        String job = context.getBean("updateActivityStateTask", AbstractTask.class).getJobName();
        String runs = "SELECT COUNT(*) FROM quartz_log WHERE job_name = ?";
        int before = jdbc.queryForObject(runs, Integer.class, job);
        // code is parsed from the JSON answer as a number, so the entry compares with the int 200.
        assertThat(admin.postForObject(trigger, null, Map.class, appName, "{\"taskName\":\"updateActivityStateTask\"}"))
                .containsEntry("code", 200);
        // at least this run: the task's own cron (every three minutes) may run meanwhile
        assertThat(jdbc.queryForObject(runs, Integer.class, job)).isGreaterThan(before);
        // An unknown task name is refused with code 500 and a message that names it.
        assertThat(admin.postForObject(trigger, null, Map.class, appName, "{\"taskName\":\"noSuchTask\"}"))
                .containsEntry("code", 500).containsEntry("msg", "类noSuchTask不存在");
        // A blank param is refused too.
        assertThat(admin.postForObject(trigger, null, Map.class, appName, " ")).containsEntry("code", 500);
    }
}
