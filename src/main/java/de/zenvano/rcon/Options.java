/*
 * Holds the program's settings as public static OptionsKey fields and binds them to
 * rcon.properties by reflection. init walks every public field of type OptionsKey. It reads the
 * matching property, parses it according to the key's declared type, and writes the default back
 * when the entry is missing or does not parse. saveAllOptions walks the same fields and writes
 * each current value. Both finish by saving the file through Rcon.Properties. A new setting is
 * picked up by both methods just by adding another public static OptionsKey field.
 */
package de.zenvano.rcon;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Options {
    
    public static OptionsKey<String> login_ip = new OptionsKey<String>("login_ip", String.class, "127.0.0.1");
    /**
     * Declared with int.class so init parses the stored text as an integer; the type token must
     * match what init tests for.
     */
    public static OptionsKey<Integer> login_port  = new OptionsKey<Integer>("login_port", int.class, 4253);
    public static OptionsKey<String> login_password = new OptionsKey<String>("login_password", String.class, "");
    public static OptionsKey<Boolean> login_remember = new OptionsKey<Boolean>("login_remember", boolean.class, true);
    public static OptionsKey<Boolean> login_auto = new OptionsKey<Boolean>("login_auto", boolean.class, false);
    public static OptionsKey<Integer> settings_imagesize = new OptionsKey<Integer>("settings_imagesize", int.class, 16000);
    
    private static final Logger logger = Logger.getLogger(Options.class.getName());
    
    /**
     * load all options from property file, writing defaults for missing or invalid entries
     */
    protected static void init() {
        // getFields returns only public fields, so the private logger is skipped, and the type
        // check filters out anything that is not an OptionsKey.
        Field[] fields = Options.class.getFields();
        for(Field field:fields) {
            try{
                if(field.getType() == OptionsKey.class) {
                    // The fields are static, so get takes null as its instance.
                    OptionsKey key = (OptionsKey)field.get(null);
                    String prop = Rcon.Properties.getProperty(key.key);
                    // For a missing entry, value keeps the default set by the constructor, and the
                    // default is written so the saved file lists it.
                    if(prop == null) {
                        Rcon.Properties.setProperty(key.key, String.valueOf(key.defaultvalue));
                    } else {
                        if(key.type == int.class)  {
                            // Up to 9 digits keeps Integer.parseInt from overflowing; "1234567890"
                            // is rejected and replaced by the default.
                            if(prop.matches("[-]?[\\d]{1,9}")) key.value = Integer.parseInt(prop);
                            else Rcon.Properties.setProperty(key.key, String.valueOf(key.defaultvalue));
                        } else if(key.type == float.class)  {
                            // None of the keys declared here use float.class. A value such as
                            // "1.5" or "2." would match this pattern.
                            if(prop.matches("[-]?[\\d]+[.]?[\\d]*")) key.value = Float.parseFloat(prop);
                            else Rcon.Properties.setProperty(key.key, String.valueOf(key.defaultvalue));
                        } else if(key.type == boolean.class) {
                            // Only the exact lowercase words match, so "TRUE" or "yes" is
                            // overwritten with the default.
                            if(prop.matches("(true)|(false)")) key.value = Boolean.parseBoolean(prop);
                            else Rcon.Properties.setProperty(key.key, String.valueOf(key.defaultvalue));
                        } else {
                            // Any other type, in practice String, takes the stored text unchanged,
                            // including an empty string.
                            key.value = prop;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure on one field is logged and the loop goes on with the next field.
                logger.log(Level.WARNING, "Cannot handle properties for {0}", field.getName());
            }
        }
        // The file is written once after all keys are handled, so any defaults filled in above are
        // persisted.
        Rcon.Properties.saveProperties();
    }
    
    /**
     * write all options to property file, e.g. for autologin
     */
    public static void saveAllOptions() {
        Field[] fields = Options.class.getFields();
        for(Field field:fields) {
            try {
                if(field.getType() == OptionsKey.class) {
                    OptionsKey key = (OptionsKey)field.get(null);
                    // String.valueOf turns each current value into text; booleans become "true" or
                    // "false", matching what init accepts on the next start.
                    Rcon.Properties.setProperty(key.key, String.valueOf(key.value));
                }
            } catch(Exception e) {
                logger.log(Level.WARNING, "Cannot save properties for {0}", field.getName());
            }
        }
        Rcon.Properties.saveProperties();
    }
    
    /**
     * One named setting. value starts equal to defaultvalue, and type is the runtime token that
     * init uses to choose a parser.
     */
    public static class OptionsKey<T> {
        public String key;
        public Class type;
        public T value;
        public T defaultvalue;
        public OptionsKey(String key, Class type, T defaultvalue) {
            this.key = key;
            this.type = type;
            this.defaultvalue = defaultvalue;
            this.value = defaultvalue;
        }
        public OptionsKey(String key, Class type, T value, T defaultvalue) {
            this.key = key;
            this.type = type;
            this.value = value;
            this.defaultvalue = defaultvalue;
        }
        @Override
        public String toString() { return value.toString(); }
    }
}
