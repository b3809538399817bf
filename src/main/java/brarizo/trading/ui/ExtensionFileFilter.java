/*
 * File-chooser filter that accepts directories and files whose lower-cased extension is in its
 * set, and builds a description listing those extensions. Extensions are Hashtable keys, so
 * duplicates collapse and the listed order follows the table's enumeration. The built description
 * is cached in fullDescription, and every setter clears that cache so the next getDescription call
 * rebuilds it. The panel reference is only stored.
 */
package brarizo.trading.ui;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter
{
    private Hashtable extensions;
    private String description;
    private String fullDescription;
    private boolean useExtensionsInDescription;
    MoneyTransPanel panel;

    public ExtensionFileFilter(MoneyTransPanel panel)
    {
        super();
        this.panel=panel;
        extensions = null;
        description = null;
        fullDescription = null;
        useExtensionsInDescription = true;
        // The table is created here, so every constructor chaining through this one leaves
        // addExtension with a ready table.
        extensions = new Hashtable();
    }

    public ExtensionFileFilter(MoneyTransPanel panel,String extension)
    {
        this(panel,extension,null);
    }

    public ExtensionFileFilter(MoneyTransPanel panel,String extension, String description)
    {
        this(panel);
        if(extension != null) addExtension(extension);
        if(description != null) setDescription(description);
    }

    public ExtensionFileFilter(MoneyTransPanel panel,String filters[])
    {
        this(panel,filters,null);
    }

    public ExtensionFileFilter(MoneyTransPanel panel,String filters[], String description)
    {
        this(panel);
        for(int i = 0; i < filters.length; i++) addExtension(filters[i]);
        if(description != null) setDescription(description);
    }

    public boolean accept(File f)
    {
        if(f != null){
            if(f.isDirectory()) return true;
            // Matching ignores case, because stored keys and getExtension results are both lower
            // case.
            if(getExtension(f) != null && extensions.get(getExtension(f)) != null) return true;
        }
        return false;
    }

    public String getExtension(File f)
    {
        if(f != null)
        {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            // A dot at index 0 or at the end gives no extension: ".profile" and "notes." return
            // null, while "Report.PDF" returns "pdf".
            if(i > 0 && i < filename.length() - 1) return filename.substring(i + 1).toLowerCase();
        }
        return null;
    }

    public void addExtension(String extension)
    {
        if(extensions == null) extensions = new Hashtable(5);
        // Only the presence of the key matters, since the stored value is this filter. Clearing
        // fullDescription makes the next description include the new extension.
        extensions.put(extension.toLowerCase(), this);
        fullDescription = null;
    }

    public String getDescription()
    {
        if(fullDescription == null)
            if(description == null || isExtensionListInDescription())
            {
                // With description "Images" and extensions jpg and png, this builds "Images (.jpg,
                // .png)" in enumeration order; without a description it builds "(.jpg, .png)".
                fullDescription = description == null ? "(" : (new StringBuilder()).append(description).append(" (").toString();
                Enumeration extensionEnum = extensions.keys();
                // The first key is taken before hasMoreElements is checked, so this branch expects
                // at least one extension.
                if(extensionEnum != null) for(fullDescription += "." + (String)extensionEnum.nextElement(); extensionEnum.hasMoreElements(); fullDescription += ", ." + (String)extensionEnum.nextElement());
                fullDescription += ")";
            }
            else
            {
                fullDescription = description;
            }
        return fullDescription;
    }

    public void setDescription(String description)
    {
        this.description = description;
        fullDescription = null;
    }

    public void setExtensionListInDescription(boolean b)
    {
        useExtensionsInDescription = b;
        fullDescription = null;
    }

    public boolean isExtensionListInDescription()
    {
        return useExtensionsInDescription;
    }
}
