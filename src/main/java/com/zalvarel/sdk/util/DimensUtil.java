/*
 * Runs as a desktop program that rewrites two Android resource files into scaled copies for six
 * smallest-width buckets. For each line holding the closing tag, the number before it is
 * multiplied by six fixed factors, and the line is rebuilt around each result. Other lines, and
 * lines whose number fails to parse, are copied unchanged. The six results are then written as
 * separate files into one fixed output directory.
 */
package com.zalvarel.sdk.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DimensUtil {
    /**
     * 该类可生成适配安卓屏幕的dimens文件
     *
     * 运行此文件即可,此文件生成的dimens文件在D:/android_dimens文件夹下面
     */

    public static void main(String[] args) {
        setData();
    }

    /**
     * The input paths are relative, so they resolve against the working directory; the tool must
     * be started from the folder that contains beihai365sdk. Both runs write into the same output
     * directory.
     */
    private static void setData() {
        // ---------生成dimens-----------
        // 文件路径
        String file = "./beihai365sdk/src/main/res/values/dimens.xml";
        String dirPath = "D:/android_dimens";
        String fileName = "dimens";
        String s = "</dimen>";
        // For dimens the two characters before the closing tag are the unit, such as "dp", so they
        // are split off the number; strings carry no unit, so the value is 0.
        int param = 2;
        gen(file, dirPath, fileName, s, param);

        // ---------生成strings------------
        // 文件路径
        String sfile = "./beihai365sdk/src/main/res/values/strings.xml";
        String sdirPath = "D:/android_dimens";
        String sfileName = "strings";
        String ss = "</string>";
        int sparam = 0;
        gen(sfile, sdirPath, sfileName, ss, sparam);

        System.out.println("");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        System.out.println("=====文件生成结束=====新文件所在目录" + dirPath + "     " + simpleDateFormat.format(new Date()));
    }

    /**
     * Given the line <dimen name="x">10dp</dimen> with param 2, the prefix is <dimen name="x">,
     * the suffix is dp</dimen> and the number is 10.0. The 240 copy then gets <dimen
     * name="x">7.5dp</dimen> and the 480 copy gets 15.0dp, because Double prints a trailing ".0".
     */
    private static void gen(String file, String dirPath, String fileName, String s, int param) {
        File f = new File(file);
        StringBuilder sw240 = new StringBuilder();
        StringBuilder sw480 = new StringBuilder();
        StringBuilder sw600 = new StringBuilder();
        StringBuilder sw720 = new StringBuilder();
        StringBuilder sw800 = new StringBuilder();
        StringBuilder sw820 = new StringBuilder();//公司的广告机
        File targetFile = new File(dirPath);
        // mkdir creates only the last directory level, so the parent directory must already exist.
        if ( !targetFile.exists() ) {
            targetFile.mkdir();
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            String s4;
            while ( ( s4 = br.readLine() ) != null ) {
                Double two;
                if ( s4.contains(s) ) {//s为结束标签
                    String prefix = s4.substring(0, s4.indexOf(">") + 1);
                    // Starts param characters before the last "<", so the unit stays with the
                    // closing tag.
                    String stuffix = s4.substring(s4.lastIndexOf("<") - param);

                    try {
                        String middle = s4.substring(s4.indexOf(">") + 1, s4.indexOf(s) - param);
                        // Text that is not a number, such as most string values, throws
                        // NumberFormatException here and falls into the catch, which copies the
                        // line unchanged.
                        two = Double.parseDouble(middle);
                        sw240.append(prefix).append(two * 0.75).append(stuffix).append("\r\n");
                        sw480.append(prefix).append(two * 1.5).append(stuffix).append("\r\n");
                        sw600.append(prefix).append(two * 1.87).append(stuffix).append("\r\n");
                        sw720.append(prefix).append(two * 2.25).append(stuffix).append("\r\n");
                        sw800.append(prefix).append(two * 2.5).append(stuffix).append("\r\n");//sw800
                        sw820.append(prefix).append(two * 2.56).append(stuffix).append("\r\n");//sw820
                    } catch ( Exception e ) {
                        e.printStackTrace();
                        // Lines copied unchanged get no line separator, so a run of them is joined
                        // into one line in the output.
                        sw240.append(s4).append("");
                        sw480.append(s4).append("");
                        sw600.append(s4).append("");
                        sw720.append(s4).append("");
                        sw800.append(s4).append("");
                        sw820.append(s4).append("");
                    }
                } else {
                    sw240.append(s4).append("");
                    sw480.append(s4).append("");
                    sw600.append(s4).append("");
                    sw720.append(s4).append("");
                    sw800.append(s4).append("");
                    sw820.append(s4).append("");//sw820
                }
            }

            br.close();
            String path240 = dirPath + "/" + fileName + "-sw240dp" + ".xml";

            String path480 = dirPath + "/" + fileName + "-sw480dp" + ".xml";

            String path600 = dirPath + "/" + fileName + "-sw600dp" + ".xml";

            String path720 = dirPath + "/" + fileName + "-sw720dp" + ".xml";

            String path800 = dirPath + "/" + fileName + "-sw800dp" + ".xml";

            //公司广告机
            String path820 = dirPath + "/" + fileName + "-sw820dp-公司广告机" + ".xml";

            // Each output file name is the base name plus a -swNNNdp suffix.
            createNewFile(path240);
            createNewFile(path480);
            createNewFile(path600);
            createNewFile(path720);
            createNewFile(path800);
            createNewFile(path820);

            writeFile(path240,sw240.toString());
            writeFile(path480,sw480.toString());
            writeFile(path600,sw600.toString());
            writeFile(path720,sw720.toString());
            writeFile(path800,sw800.toString());
            writeFile(path820,sw820.toString());
        } catch ( IOException e ) {
            e.printStackTrace();
        } finally {
            if ( br != null )
                try {
                    br.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 创建文件
     */
    private static void createNewFile(String path){
        // Creates an empty file when none exists; a failure is printed and ignored, and writeFile
        // still tries to open the path.
        File file = new File(path);
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * 写入文件
     */
    private static void writeFile(String path, String content){
        PrintWriter out = null;
        try {
            // FileWriter truncates any existing file, so each run replaces earlier output instead
            // of adding to it.
            out = new PrintWriter(new BufferedWriter(new FileWriter(path)));
            // println adds one line separator after the content; PrintWriter keeps write errors
            // internal rather than throwing them.
            out.println(content);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (out != null) {
            out.close();
        }
    }
}
