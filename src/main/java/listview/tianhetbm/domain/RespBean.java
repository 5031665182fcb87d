/*
 * Describes one file by its title, extension, length and path.
 */
package listview.tianhetbm.domain;

public class RespBean {

    public String ExtensionName;
    public String Title;
    public int FileLength;
    public String FilePath;
}
