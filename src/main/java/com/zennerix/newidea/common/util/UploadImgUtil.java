/*
 * Checks an uploaded image and stores it, returning an UploadFileRes that carries an errorMsg on
 * failure instead of throwing. The file must be a CommonsMultipartFile backed by a DiskFileItem;
 * in-memory items are first copied to a temp file so the type checks can read a File. After the
 * format and size checks, an empty OSS endpoint means the file is moved to filePath on local disk.
 * Otherwise the bytes are uploaded through TDOSSHelper, using settings looked up lazily from the
 * Spring context.
 */
package com.zennerix.newidea.common.util;

import cn.freesoft.FsParameters;

import com.zennerix.newidea.common.properties.AliyunOssProperties;
import com.zennerix.newidea.common.vo.UploadFileRes;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.component.tools.StringUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * 处理上传图片工具类
 */
public class UploadImgUtil {

    private static final Logger logger = LoggerFactory.getLogger(UploadImgUtil.class);

    /**
     * Filled on first use from the Spring context and reused afterwards.
     */
    private static AliyunOssProperties aliyunOssProperties;

    private static AliyunOssProperties getAliyunOssProperties() {

        if (aliyunOssProperties == null) {
            aliyunOssProperties = SpringContextHolder.getBean(AliyunOssProperties.class);
        }
        return aliyunOssProperties;
    }

    public static UploadFileRes save(MultipartFile file, String picName, String filePath) {
        String path = null;
        UploadFileRes model = new UploadFileRes();
        model.setCreateTime(new Date());
        // Any other MultipartFile implementation fails here with ClassCastException.
        CommonsMultipartFile cf = (CommonsMultipartFile) file;
        DiskFileItem fi = (DiskFileItem) cf.getFileItem();
        File newFile = fi.getStoreLocation();
        // In-memory items have no stored file yet. The temp copy created here is the only file the
        // early-return paths delete.
        if (fi.isInMemory()) {
            try {
                newFile = File.createTempFile("upload_", null);
                FileUtils.writeByteArrayToFile(newFile, fi.get());
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
                FileUtils.deleteQuietly(newFile);
                model.setErrorMsg("图片上传失败");
                return model;
            }
        }
        // A blank detected type or a failed image check rejects the upload before the size check
        // runs.
        String fileType = FileTypeUtil.getFileType(newFile);
        if (StringUtils.isBlank(fileType)
                || !FileTypeUtil.isImage(newFile, fileType)) {
            // Only the temp copy is removed; a disk-backed store location is left in place.
            if (fi.isInMemory()) {
                FileUtils.deleteQuietly(newFile);
            }
            model.setErrorMsg("图片格式错误或内容不规范");
            return model;
        }
        Long picSize = file.getSize();
        // 上限 20M
        if (picSize.compareTo(20971520L) > 0) {
            if (fi.isInMemory()) {
                FileUtils.deleteQuietly(newFile);
            }
            model.setErrorMsg("文件超出20M大小限制");
            return model;
        }

        String ossEndpoint = getAliyunOssProperties()
                .getEndpoint();
        String ossAccesskeyid = getAliyunOssProperties()
                .getAccessKey();
        String ossAccesskeysecret = getAliyunOssProperties()
                .getAccessSecret();
        String ossBucketname = getAliyunOssProperties()
                        .getBucket();

        // On this branch path is never assigned, so resPath stays null even when the move
        // succeeds. For disk-backed items the upload's own store file is moved.
        if (StringUtils.isEmpty(ossEndpoint)) {
            //运行在本地，直接保存到本地
            try {
                FileUtils.moveFile(newFile, new File(filePath));
            } catch (IOException e) {
                // IO failures are logged, and the model is returned with a null resPath
                // and an errorMsg.
                logger.error(e.getMessage(), e);
                model.setErrorMsg("图片上传失败");
            }
        } else {
            // The temp copy can go because the upload reads its bytes from the MultipartFile
            // itself.
            if (fi.isInMemory()) {
                FileUtils.deleteQuietly(newFile);
            }
            try {
                byte[] bytes = file.getBytes();
                FsParameters params = new FsParameters();
                params.put("accesskeyid", ossAccesskeyid);//必选项  OSS授权key
                params.put("accesskeysecret", ossAccesskeysecret);//必选项    OSS授权密钥
                params.put("bucketname", ossBucketname);//必选项   授权使用的空间名
                params.put("endpoint", ossEndpoint);//必选项  根据自己的区域的accessUrl填写
                params.put("filename", filePath);//必选项   文件路径+文件名(在空间下的)
                params.put("bytes", bytes);//必选项   实际文件字节数组
                // The returned path becomes the result's resPath.
                path = TDOSSHelper.upload_simple2(params);
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
                model.setErrorMsg("图片上传失败");
            }
        }

        // These fields are filled even when errorMsg was set above, using the size and type
        // already checked.
        model.setResPath(path);
        model.setFileName(picName);
        model.setFileFormat(fileType);
        model.setFileSize(new BigDecimal(picSize));
        return model;
    }

}
