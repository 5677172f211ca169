package com.zennerix.newidea.component.oss.service;

import java.io.File;
import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * Contract for storing and reading files in Aliyun OSS. Each fileFullPath is a full path, and
 * remove must never get an empty path or the root. Only one File upload takes an override flag;
 * other overloads leave overwriting to the implementation. download returns a boxed Boolean, which
 * can be null when unboxed.
 */
public interface AliyunOSSService {

	/**
	 * 上传多个文件
	 * @param multipartFiles
	 * @return
	 */
	String [] upload(MultipartFile ... multipartFiles);
	
	/**
	 * 上传单个文件
	 * @param multipartFile
	 * @return
	 */
	String upload(MultipartFile multipartFile);
	
	/**
	 * 按指定路径上传单个文件
	 * @param multipartFile
	 * @param fileFullPath (指定路径，指全路径)
	 * @return
	 */
	String upload(MultipartFile multipartFile, String fileFullPath);
	
	/**
	 * 上传多个文件
	 * @param files
	 * @return
	 */
	String [] upload(File ... files);
	
	/**
	 * 上传单个文件
	 * @param file
	 * @param fileFullPath (指定路径，指全路径)
	 * @return
	 */
	String upload(File file, String fileFullPath);
	
	/**
	 * 上传单个文件
	 * @param file
	 * @param fileFullPath (指定路径，指全路径)
	 * @param override
	 * @return
	 */
	String upload(File file, String fileFullPath, boolean override);
	
	
	/**
	 * 按指定路径上传单个文件
	 * @param inputStream
	 * @param fileFullPath (指定路径，指全路径)
	 * @return
	 */
	String upload(InputStream inputStream, String fileFullPath);
	
	
	/**
	 * 按指定路径上传单个文件
	 * @param content
	 * @param fileFullPath (指定路径，指全路径)
	 * @return
	 */
	String upload(byte[] content, String fileFullPath);
	
	
	/**
	 * 获取文件基本路径
	 * @return
	 */
	 String getOSSFileRoot();
	 /**
	  * 获取文件内容
	  * @param filePath
	  * @return
	  */
	 String getOssContentByPath(String filePath);
	/**
	 * 根据路径检测指定文件是否存在
	 * @param path
	 * @return
	 */
	boolean exists(String path);
	
	/**
	 * 根据路径，删除指定文件
	 * @param fullPath（不可为空，不可为根目录）
	 */
	void remove(String fullPath);
	/**
	 * 文件下载
	 * @参数 @param fileKey 下载的文件名称
	 * @参数 @param localfilePath 本地文件存储路径
	 * @返回值  Boolean
	 */
	Boolean download(String fileKey,String localfilePath);
	
}
