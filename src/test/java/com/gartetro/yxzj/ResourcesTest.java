package com.gartetro.yxzj;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Every R.<type>.<name> written in src/main/java resolves to a field of the R that aapt generated.
 */
public class ResourcesTest {

	private static final Pattern REF = Pattern.compile("(?<![\\w.])R\\.([a-z]+)\\.([A-Za-z0-9_]+)");

	@Test
	public void everyResourceNamedInTheCodeExists() throws IOException {
		Set<String> missing = new TreeSet<String>();
		int checked = 0;
		for (File f : javaFiles(new File("src/main/java"), new ArrayList<File>())) {
			Matcher m = REF.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			while (m.find()) {
				checked++;
				try {
					Class.forName("com.gartetro.yxzj.R$" + m.group(1)).getField(m.group(2));
				} catch (ClassNotFoundException | NoSuchFieldException e) {
					missing.add("R." + m.group(1) + "." + m.group(2) + " (" + f.getName() + ")");
				}
			}
		}
		assertTrue("no R references found", checked > 0);
		assertTrue("missing resources: " + missing, missing.isEmpty());
	}

	private static List<File> javaFiles(File dir, List<File> out) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					javaFiles(f, out);
				} else if (f.getName().endsWith(".java")) {
					out.add(f);
				}
			}
		}
		return out;
	}
}
