/*
 * Builds a Markdown table of contents for the working directory and writes it to SUMMARY.md there.
 * main points the static dirPath and summaryPath at the working directory, then readFile walks the
 * tree depth first, appending one indented bullet link per visible entry to the shared
 * stringBuffer while fileLevel tracks nesting depth. Each readFile call writes the buffer out as
 * UTF-8; the top-level call finishes last, so its write holds the complete list.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;

public class GetSummary {

    private int fileLevel;

    public void WriteStringToFile(StringBuffer stringBuffer, String filePath) {
        try {
            File file = new File(filePath);
            // Uses the platform default charset, unlike WriteStringToFileUtf8, and appends a line
            // break after the text.
            PrintStream ps = new PrintStream(new FileOutputStream(file));
            ps.println(stringBuffer.toString());// 往文件里写入字符串
            ps.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void WriteStringToFileUtf8(StringBuffer stringBuffer, String filePath) {
        PrintWriter writer = null;
        try {
            // Overwrites any existing file at filePath; an IOException is only printed, so callers
            // get no signal of failure.
            writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filePath), "utf-8"));
            writer.print(stringBuffer.toString());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each level adds four spaces, so level 2 with "intro.md" gives "        * [intro](...)";
     * every ".md" in the name is removed, not only a trailing one.
     */
    public String createPrintStr(String absolutePath, String fileName, int level) {
        String prefix = "";
        for (int i = 0; i < level; i++) {
            prefix += "    ";
        }
        return prefix + "* [" + fileName.replace(".md", "") + "](" + getFixPath(absolutePath) + ")";
    }

    private String getFixPath(String absolutePath) {
        // Stripping dirPath makes the link relative; with dirPath "C:\w", "C:\w\a\b.md" becomes
        // "\a\b.md", then "/a/b.md", then "a/b.md" once the leading slash is dropped.
        String newStr = absolutePath.replace(dirPath, "").replaceAll("\\\\", "/");
        if (newStr.startsWith("/")) {
            newStr = newStr.replaceFirst("/", "");
        }
        // Directories get ".md", so "sub" links to "sub.md"; other files keep their own name.
        if (!newStr.endsWith(".md") && new File(absolutePath).isDirectory()) {
            return newStr + ".md";
        }
        return newStr;
    }


    public void readFile(String filePath) {
        File file = new File(filePath);//获取其file对象
        File[] fs = file.listFiles();//遍历path下的文件和目录，放在File数组中
        for (int i = 0; fs != null && i < fs.length; i++) {//递归遍历
            // Hidden entries and the summary file itself are skipped, so the output never lists
            // itself.
            if (!fs[i].isHidden() && !fs[i].equals(new File(summaryPath))) {
                if (fs[i].isDirectory()) {
                    stringBuffer.append(createPrintStr(fs[i].getAbsolutePath(), fs[i].getName(), fileLevel));
                    stringBuffer.append("\n");
                    // Depth rises only around the recursive call, so children indent one step
                    // deeper and later siblings return to the parent's depth.
                    fileLevel++;
                    readFile(fs[i].getPath());//若是目录，则递归处理该目录下的文件
                    fileLevel--;
                } else {
                    stringBuffer.append(createPrintStr(fs[i].getAbsolutePath(), fs[i].getName(), fileLevel));
                    stringBuffer.append("\n");
                }
            }
        }
        WriteStringToFileUtf8(stringBuffer, summaryPath);
    }

    private static String dirPath = "C:\\Users\\admin\\Documents\\Yu Writer Libraries\\android";
    private static String summaryPath = "C:\\Users\\admin\\Documents\\Yu Writer Libraries\\android";
    StringBuffer stringBuffer = new StringBuffer();

    public static void main(String[] args) {
        GetSummary summary = new GetSummary();

        String dir = System.getProperty("user.dir");
        System.out.println("current dir:" + dir);
        // These statics must be set before readFile, since getFixPath and the summary-file check
        // read them.
        dirPath = dir;//file path
        summaryPath = dir + File.separator + "SUMMARY.md";
        System.out.println("summary dir:" + summaryPath);
        summary.readFile(dirPath);//filepath
    }
}
