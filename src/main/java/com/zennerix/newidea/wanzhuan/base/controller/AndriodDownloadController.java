/*
 * Streams the Android installer with an invite code written into the comment of the zip archive,
 * so each download carries its own code. getApkFile finds the package in the configured temp
 * directory and downloads it on first use from a URL stored in system config. writeApk copies that
 * file to the response except its last two bytes, then writes a new comment length and the
 * comment. processDownload receives a fixed file name before any bytes are written.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.component.controller.BaseController;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipFile;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 应用下载控制器
 */
@Api(tags = "1-06 资源下载", description = "包括提供andriod的自定义包下载流")
@Controller
@RequestMapping("api/download")
public class AndriodDownloadController extends BaseController {

    private SysConfigRedis sysConfigRedis;
    private BizConfigProperties bizConfigProperties;

    @Autowired
    public AndriodDownloadController(SysConfigRedis sysConfigRedis, BizConfigProperties bizConfigProperties) {
        this.sysConfigRedis = sysConfigRedis;
        this.bizConfigProperties = bizConfigProperties;
    }

    @ApiOperation(value = "安卓安装包下载",
            notes = "根据邀请码返回带有邀请码信息的安卓安装包，安装包中的额外内容为ic={邀请码}")
    @ApiImplicitParam(name = "inviteCode", value = "邀请码")
    @RequestMapping(value = "/andriod/{inviteCode}", method = RequestMethod.GET)
    public void andriod(@PathVariable String inviteCode, HttpServletResponse response) throws IOException {
        processDownload("玩赚头条.apk", response);
        // writeApk closes the response stream when it finishes, so nothing can be written after
        // this call.
        writeApk(getApkFile(), inviteCode, response.getOutputStream());
    }

    /** 写入注释 */
    private void writeApk(File file, String comment, OutputStream outputStream) throws IOException {
        ZipFile zipFile = null;
        try {
            // ZipFile is opened only to read the existing comment; the bytes that are sent are
            // copied from the file directly.
            zipFile = new ZipFile(file);
            //zip文件的末尾有个2byte（总共16bit）来写注释的长度
            String zipComment = zipFile.getComment();
            //如果已经有注释，就不要重复写了
            if (zipComment != null) {
                // If the archive already has a comment, no bytes are written, and the finally
                // block just closes both streams.
                return;
            }
            // 注释内容后追加注释长度
            byte[] byteComment = comment.getBytes();
            // The comment bytes use the platform default charset and get two extra bytes holding
            // their own length, so a 6-byte invite code becomes an 8-byte comment whose last two
            // bytes encode 6.
            byteComment = ArrayUtils.addAll(byteComment, BitOperatorUtil.short2Byte((short)byteComment.length));
            //只写到文件结尾前2byte，即原注释长度所在的位置
            try (FileInputStream inputStream = new FileInputStream(file)) {
                // In an archive with no comment, the last two bytes are the comment-length field
                // of the end-of-central-directory record, so copying length minus 2 bytes stops
                // just before that field.
                IOUtils.copyLarge(inputStream, outputStream, 0, file.length() - 2);
            }
            //先写注释长度，再写注释内容
            IOUtils.write(BitOperatorUtil.short2Byte((short)byteComment.length), outputStream);
            // Together with the length written just before it, the stream now ends with a length
            // field followed by that many comment bytes; in the 8-byte example the field holds 8.
            IOUtils.write(byteComment, outputStream);
            outputStream.flush();
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /** 获取临时文件夹的apk，如果不存在就下载一个 */
    private File getApkFile() {
        // The config value is a URL, and the text after its last slash names the cached file; for
        // example, a value ending in /app-2.apk is stored as app-2.apk in the temp directory.
        String lastVersion = sysConfigRedis.getValue("SYSTEM", "pull_new_last_andriod_version");
        String fileName = StringUtils.substringAfterLast(lastVersion, "/");
        String separator = "";
        // A separator is added only when the temp directory lacks a trailing slash or backslash,
        // so on a system whose separator is / both /tmp/apk and /tmp/apk/ give /tmp/apk/app-2.apk.
        if (!bizConfigProperties.getTempDir().endsWith("/") && !bizConfigProperties.getTempDir().endsWith("\\")) {
            separator = File.separator;
        }
        File appFile = new File(bizConfigProperties.getTempDir() + separator + fileName);
        // An existing file is reused as is, so a new version is fetched only when its file name
        // differs.
        if (appFile.exists()) {
            return appFile;
        }
        File tempDirFile = new File(bizConfigProperties.getTempDir());
        if (!tempDirFile.exists()) {
            // A failure to create the directory is only logged, and the download below is still
            // attempted.
            boolean result = tempDirFile.mkdirs();
            if (!result) {
                logger.error("创建[{}]目录失败，可能没有权限", bizConfigProperties.getTempDir());
            }
        }
        try {
            FileUtils.copyURLToFile(new URL(lastVersion), appFile);
        } catch (IOException e) {
            logger.error("pull_new_last_andriod_version配置的安卓下载文件路径不正确", e);
            // When the download fails, any partial file is deleted, and the same File is still
            // returned with nothing on disk.
            FileUtils.deleteQuietly(appFile);
        }
        return appFile;
    }

}
