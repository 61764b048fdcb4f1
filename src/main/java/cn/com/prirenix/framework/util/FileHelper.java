package cn.com.prirenix.framework.util;

import cn.com.prirenix.framework.logging.WideLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件操作辅助类 
 * <p>File：FileHelper.java</p>
 * <p>Title: 文件操作辅助类 </p>
 * <p>Description: 该类可进行文件写入与删除的操作</p>
 */
public class FileHelper {

	/**
	 * 日志实例
	 */
	protected static final WideLogger logger = WideLogger.getLogger(FileHelper.class);
	
	/**
	 * 创建文件，如果文件存在，则直接覆盖
	 * @param filePath	文件路径
	 * @param fileName	文件名
	 * @param content	文件内容
	 * @throws Exception 
	 */
	public static void write(String filePath, String fileName, String content) throws Exception{
		// Both writers start as null so the finally block closes only what was actually opened;
		// closing out also closes fw underneath it.
		OutputStreamWriter fw = null;
		PrintWriter out = null;
		try{
			// 检查配置文件路径是否存在，如果不存在则增加
			isDirectory(filePath, true);
			// 设置写入流保存为UTF-8编码
			fw = new OutputStreamWriter(new FileOutputStream(filePath + "/" + fileName),"UTF-8");
			// 写入到流中
			out = new PrintWriter(fw);
			out.print(content);
		
		} catch (Exception e) {
			// Write failures are logged and thrown on to the caller.
			logger.error("文件写入错误！"+"\n"+e.getMessage());
			throw e;
        }finally{		
			if (out != null) {
				out.close();
			}
			if (fw != null) {
				fw.close();
			}
		}
	}
	
	/**
	 * 判断当前路径是否是文件夹
	 * @param path	文件路径
	 * @param autoCreate	如果是新文件夹，是否自动新建
	 * @return	true 是文件夹;false 不是文件夹
	 */
	public static boolean isDirectory(String path, boolean autoCreate){
		File file = new File(path);
		if (file.isDirectory()){
			return true;
		}else{
			if (autoCreate){
				return file.mkdirs();
			}else{
				return false;
			}
		}
	}
	/**
	 * 判断当前路径是否是文件
	 * @param file	文件路径
	 * @return	true 是文件;false 不是文件
	 */
	public static boolean isFile(String file){
		File f = new File(file);
		if (f.isFile()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 移动文件
	 * @param source	源文件
	 * @param target	目标文件
	 * @param overlay	如果目标位置文件存在，是否覆盖
	 */
	public static boolean moveTo(String source, String target, boolean overlay){
		File srcFile = new File(source);
		if (!srcFile.exists()){
			logger.error("移动文件失败，源文件["+source+"]不存在！");
			return false;
		}
		if (!srcFile.isFile()){
			logger.error("移动文件失败，源文件["+source+"]不是文件！");
			return false;
		}		
		File targetFile = new File(target).getAbsoluteFile();
		if (targetFile.exists()){
			if (overlay){
				// An existing target is deleted before the rename. If target is a directory,
				// deleteFolder removes its whole tree.
				FileHelper.delete(targetFile.getAbsolutePath());
			}else{
				logger.error("移动文件失败，目标文件["+target+"]已存在！");
				return false;
			}
		}else{
			if(!targetFile.getParentFile().exists()){
				if (!targetFile.getParentFile().mkdirs()){
					logger.error("移动文件失败，创建目标文件所在目录失败！");
					return false;
				}
			}
		}
		// renameTo can fail, for example across file systems; the source is then left in place and
		// false is returned.
		if(srcFile.renameTo(targetFile)){
			return true;
		}else{
			logger.error("移动文件从["+source+"]到["+target+"]，失败！");
			return false;
		}	
	}	
	/**
	 * 复制文件
	 * @param source	源文件
	 * @param target	目标文件
	 */
	public static boolean copyTo(String source, String target){
		File srcFile = new File(source);
		return copyTo(srcFile, target);
	}
		/**
		 * 复制文件
		 * @param srcFile	源文件
		 * @param target	目标文件
		 */
		public static boolean copyTo(File srcFile, String target){
			if (!srcFile.exists()){
				logger.error("复制文件失败，源文件["+srcFile.getAbsolutePath()+"]不存在！");
				return false;
			}
			if (!srcFile.isFile()){
				logger.error("复制文件失败，源文件["+srcFile.getAbsolutePath()+"]不是文件！");
				return false;
			}		
			File targetFile = new File(target).getAbsoluteFile();
			// The copy always replaces an existing target, with no overlay flag as moveTo has.
			if (targetFile.exists()){
				FileHelper.delete(targetFile.getAbsolutePath());
			}else{
				if(!targetFile.getParentFile().exists()){
					if (!targetFile.getParentFile().mkdirs()){
						logger.error("复制文件失败，创建目标文件所在目录失败！");
						return false;
					}
				}
			}
			try (FileChannel fcin = new FileInputStream(srcFile).getChannel();
					FileChannel fcout = new FileOutputStream(targetFile).getChannel()) {
			// One transferTo call moves at most 2 GB, so it repeats until the whole source is copied.
			long size = fcin.size();
			for (long position = 0; position < size; ) {
				position += fcin.transferTo(position, size - position, fcout);
			}
			} catch (FileNotFoundException e) {
			    e.printStackTrace();
			    return false;
			    } catch (IOException e) {
			    	e.printStackTrace();
			    	return false;
			    }
			return true;	
		}	
	/**
	 * 删除文件或文件夹
	 * @param dir	待删除的文件或文件夹
	 */
	public static void delete(String dir){
		deleteFolder(dir);	
	}
	
	/**
	 * 删除文件或文件夹
	 * @param dir	待删除的文件或文件夹
	 */
	private static boolean deleteFolder(String dir) {
		try {
			File file = new File(dir);
			if(!file.isDirectory()) {
			    // A plain file, or a path that does not exist, is removed directly; the result is
			    // false if it was not there.
			    return file.delete();
			} else {
			    String[] filelist = file.list();
			    // Children are removed first because File.delete only removes an empty directory.
			    for(int i=0;i<filelist.length;i++){
			        File delfile = new File(dir + File.separator + filelist[i]);
			        if(!delfile.isDirectory()) {
			            delfile.delete();
			        }else {
				        deleteFolder(dir + File.separator + filelist[i]);
				    }
			    }
			}
			// Deletes the path itself once its contents are gone; any child that could not be
			// removed makes this return false.
			return file.delete();
		} catch (Exception e) {
			logger.error("删除文件（夹）["+dir+"]出错！");
		}	
		return false;
	}
	
	/**
	 * 获得文件的扩展名（如：txt,xml,sql...)
	 * @param dir	文件名称
	 * @return 文件扩展名
	 */
	public static String getExtension(String dir){
		File file = new File(dir);
		return FileHelper.getExtension(file);
	}
	
	/**
	 * 获得文件的扩展名（如：txt,xml,sql...)
	 * @param file	文件
	 * @return 文件扩展名
	 */
	public static String getExtension(File file){
		String name = file.getName();
		int i = name.lastIndexOf(".");
		// Needs a dot that is not the last character. "a.txt" gives "txt", while "a." and "a" give
		// null, and ".bashrc" gives "bashrc".
		if (i > -1 && i < (name.length() - 1)){
			return name.substring(i + 1);
		}else{
			return null;
		}		
	}
	
	/**
	 * 替换文件中符合正则表达式的内容并写回原文件
	 * @param filePath	文件路径
	 * @param oldStr	替换前文件中的内容
	 * @param newStr	替换后文件中的内容
	 */
	public static void replaceAll(String filePath, String oldStr, String newStr){ 
		 try { 

			 File f = new File(filePath); 
			 // Output goes to a sibling file with the suffix _tmp, which replaces the original
			 // only after the whole file is processed.
			 File tempFile = new File(filePath+"_tmp");
			 // oldStr is a regular expression and newStr follows Matcher replacement syntax, so $
			 // and \ in newStr are special.
			 Pattern p = Pattern.compile(oldStr); 
			 
			 BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8")); 
			 BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
		                new FileOutputStream(tempFile), "UTF-8")); 

			 StringBuilder sb = new StringBuilder(); 
			 StringBuilder sbTmp = new StringBuilder(); 
			 String line = null; 
			 Matcher m = null; 

			 // Matching is done line by line, so a pattern cannot span line breaks. Every line,
			 // including the last, is written back with the platform line separator.
			 while ((line = br.readLine()) != null) { 
				 sb.append(line); 
				 m = p.matcher(sb); 
				 sbTmp.append(m.replaceAll(newStr)); 
				 
				 bw.write(sbTmp.toString(), 0, sbTmp.length()); 
				 bw.newLine();

				 sb.delete(0, sb.length()); 
				 sbTmp.delete(0, sbTmp.length()); 
			 } 

			 br.close(); 
			 bw.flush();
			 bw.close(); 
			 
			 // The original is deleted before the rename; if the rename fails, only the _tmp file
			 // remains.
			 f.delete();
			 tempFile.renameTo(new File(filePath));	 

		 } catch (Exception e) { 
			 e.printStackTrace(); 
		 } 
	  }
	/**
	 * 取得文本文件中的内容<br>
	 * @see #getContent(String, String)
	 * 
	 * @param dir	文件路径
	 */
	public static StringBuilder getContent(String dir){
		// Defaults to gb2312, unlike write, which saves files as UTF-8.
		return FileHelper.getContent(dir, "gb2312");
	}	
	
	/**
	 * 取得文本文件中的内容
	 * 
	 * @param dir	文件路径
	 * @param charset	文件编码
	 */
	public static StringBuilder getContent(String dir, String charset){
		File file = new File(dir);
		if (file.exists() && file.isFile()){
			StringBuilder sb = new StringBuilder();
			try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))){
				String line;
				while((line = br.readLine()) != null){
					// Every line gets a trailing '\n', so "a\r\nb" comes back as "a\nb\n".
					sb.append(line + '\n');
				}
			}catch (Exception e) {			
				logger.error("读取文件内容错误", e);
				return null;
			}
			// null is returned when the file is missing or cannot be read, never partial content.
			return sb;
		}else{
			logger.error("读取文件内容错误，文件["+dir+"]不存在");
			return null;
		}	
	}	
	
	public static void main(String[] args){
	}
}
