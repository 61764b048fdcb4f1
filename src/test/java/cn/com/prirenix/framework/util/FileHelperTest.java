/*
 * Exercises FileHelper against a fresh temporary folder for each test: writing, copying, moving,
 * regex replacement, recursive deletion, extension parsing and writes into an invalid target.
 */
package cn.com.prirenix.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(String path) {
		// Reads the file back as UTF-8 so the Chinese text round-trips.
		return FileHelper.getContent(path, "UTF-8").toString();
	}

	@Test
	public void writeCopyMoveReplaceAndDelete() throws Exception {
		String root = folder.getRoot().getPath();
		// write creates the missing a/b directories and ends the content with a newline, hence the
		// trailing \n in the expected text.
		FileHelper.write(root + "/a/b", "x.txt", "中文 1\n22");
		String x = root + "/a/b/x.txt";
		assertEquals("中文 1\n22\n", read(x));

		String y = root + "/c/y.txt";
		assertTrue(FileHelper.copyTo(x, y));
		assertEquals("中文 1\n22\n", read(y));

		FileHelper.write(root, "z.txt", "z");
		String z = root + "/z.txt";
		// Without the overwrite flag, an existing target is kept and false is returned.
		assertFalse(FileHelper.moveTo(z, y, false));
		assertTrue(FileHelper.moveTo(z, y, true));
		assertEquals("z\n", read(y));
		assertFalse(new File(z).exists());

		// The regex replaces every match, so "1" and "22" each become "#".
		FileHelper.replaceAll(x, "\\d+", "#");
		assertEquals("中文 #\n#\n", read(x));

		// Deletes a non-empty directory along with everything under it.
		FileHelper.delete(root + "/a");
		assertFalse(new File(root + "/a").exists());
	}

	@Test
	public void extensionAndFailedTargets() throws Exception {
		assertEquals("txt", FileHelper.getExtension("a.txt"));
		assertNull(FileHelper.getExtension("a."));
		assertNull(FileHelper.getExtension("a"));

		String file = folder.newFile("f.txt").getPath();
		assertFalse(FileHelper.isDirectory(file, true));
		// A target below a regular file cannot be created: copyTo reports this by returning false,
		// while write throws FileNotFoundException.
		assertFalse(FileHelper.copyTo(file, file + "/g.txt"));
		try {
			FileHelper.write(file, "g.txt", "g");
			fail();
		} catch (FileNotFoundException e) {
			// 目标目录是文件，写入失败
		}
	}
}
