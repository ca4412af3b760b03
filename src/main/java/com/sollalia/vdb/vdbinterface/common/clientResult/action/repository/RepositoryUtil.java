package com.sollalia.vdb.vdbinterface.common.clientResult.action.repository;

import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import com.sollalia.util.file.FileUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.repository.RepositoryDependencyInfo;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.repository.RepositoryElementVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.repository.RepositoryVO;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class RepositoryUtil {

  private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(RepositoryUtil.class.getName());

  /**
   * Modes used to unescape repository paths. In {@link #DECODE_UNESCAPE_MODE} the path is URL
   * decoded (percent encoding, see RFC 3986 section 2.1). In {@link #DEFAULT_UNESCAPE_MODE} only a
   * few unsafe characters and reserved Windows names are replaced.
   */
  public static final Integer DEFAULT_UNESCAPE_MODE      = 0;
  public static final Integer DECODE_UNESCAPE_MODE       = 1;
  public static final String DEPENDENCY_INFO_FIELD_SEPARATOR = String.valueOf((char)30);
  public static final String DEPENDENCY_INFO_FIRST_LEVEL_MARK = "1";
  public static final String DEPENDENCY_INFO_TRANSITIVE_MARK = "*";
  /**
   * The mode is per thread, so a caller that switches it should restore it with
   * setDefaultUnescapeMode. Otherwise later work on a pooled thread keeps the old mode.
   */
  private static final ThreadLocal<Integer> unescapeMode          = new ThreadLocal<Integer>() {

    @Override
    protected Integer initialValue() {
      return DEFAULT_UNESCAPE_MODE;
    }
  };

  public static final String VQL_EXTENSION               = ".vql";
  public static final String DEP_EXTENSION               = ".dependencies";
  public static final String PRIVILEGES_EXTENSION        = ".privileges";
  public static final String OWNER_EXTENSION = ".owner";
  public static final String DATABASE                    = "database";
  public static final String DATABASES                   = DATABASE + "s";

  public static final String DEFAULT_REPOSITORY_NAME     = "default";

  public static final String USERS                       = "users";
  public static final String USER                        = "user";

  public static final String ROLES                       = "roles";
  public static final String ROLE                        = "role";

  public static final String MAPS                        = "maps";
  public static final String MAP                         = "map";

  public static final String LISTENERS        = "listeners";
  public static final String LISTENER         = "listener";

  public static final String KAFKALISTENERS        = "kafkalisteners";
  public static final String KAFKALISTENER         = "kafkalistener";


  public static final String CONFIG                      = "config";

  public static final String EXTENSIONS                  = "extensions";
  public static final String EXTENSION                   = "extension";
  public static final String VQLCOMMNAND                 = "vqlcommand";

  public static final String POLICY = "policy";

  public static final String POLICIES = "policies";

  public static final String TAG                         = "tag"; //$NON-NLS-1$
  public static final String TAGS                        = "tags"; //$NON-NLS-1$

  public static final String JARS                        = "jars";
  public static final String JAR                         = "jar";
  public static final String I18N                        = "i18n";

  public static void setDefaultUnescapeMode() {
    unescapeMode.set(DEFAULT_UNESCAPE_MODE);
  }

  public static void setUnescapeMode(Integer newMode) {
    unescapeMode.set(newMode);
  }

   /**
   * Types of the global elements; they match the top-level directories of the repository.
   *
   * Keep this variable private! use {@link #getMultipleDBTypes()} instead
   *
   */
  private static final String[] multipleDBTypes          = { ROLES, USERS, MAPS, CONFIG,EXTENSIONS, LISTENERS, TAGS, POLICIES };

  /* Declare elements constants, and at least add it to singleDBTypes array */
  public static final String DATASOURCES            = "datasources";
  public static final String VIEWS                  = "views";
  public static final String WEBSERVICES            = "webservices";
  public static final String WIDGETS                = "widgets";
  public static final String STOREDPROCEDURES       = "storedprocedures";
  public static final String FOLDERS                = "folders";
  public static final String WEBCONTAINER           = "webcontainer";
  public static final String ASSOCIATIONS           = "associations";
  public static final String DATASOURCE             = "datasource";
  public static final String VIEW                   = "view";
  public static final String WEBSERVICE             = "webservice";
  public static final String WIDGET                 = "widget";
  public static final String STOREDPROCEDURE        = "storedprocedure";
  public static final String FOLDER                 = "folder";
  public static final String ASSOCIATION            = "association";
  public static final String VIEWSTATSUMMARY        = "viewstatsummary";
  public static final String UNRESOLVED_ELEMENT     = "unresolved_element";

  /**
   * Directory names of the element types of a database.
   *
   */
  public static final String[] singleDBTypes =
      { FOLDERS, DATASOURCES, MAPS, STOREDPROCEDURES, VIEWS, ASSOCIATIONS, WEBSERVICES, WIDGETS, ROLES, USERS, WEBCONTAINER, LISTENERS, KAFKALISTENERS };

  /**
   * Set of supported element types.
   *
   */
  public static Set<String> types = null;
  public static String types_str = null;

  static {
    types = new HashSet<String>();
    StringBuilder typesSB = new StringBuilder();
    types.add(FOLDER);
    typesSB.append(FOLDER).append(", "); //$NON-NLS-1$
    types.add(DATASOURCE);
    typesSB.append(DATASOURCE).append(", "); //$NON-NLS-1$
    types.add(STOREDPROCEDURE);
    typesSB.append(STOREDPROCEDURE).append(", "); //$NON-NLS-1$
    types.add(VIEW);
    typesSB.append(VIEW).append(", "); //$NON-NLS-1$
    types.add(ASSOCIATION);
    typesSB.append(ASSOCIATION).append(", "); //$NON-NLS-1$
    types.add(WEBSERVICE);
    typesSB.append(WEBSERVICE).append(", "); //$NON-NLS-1$
    types.add(WIDGET);
    typesSB.append(WIDGET).append(", "); //$NON-NLS-1$
    types.add(DATABASE);
    typesSB.append(DATABASE).append(", "); //$NON-NLS-1$
    types.add(LISTENER);
    typesSB.append(LISTENER).append(", "); //$NON-NLS-1$
    types.add(KAFKALISTENER);
    typesSB.append(KAFKALISTENER);
    types_str = typesSB.toString();
    // types_str lists the same names in a fixed order for error messages. A new type must be added
    // to both.
    types = Collections.unmodifiableSet(types);
  }

  public enum subTypes {
    jdbc, odbc, sapbwbapi, olap, essbase, ws, xml, json, df, ldap, salesforce, saperp, custom
  }

  public enum RepositoryElement {
    FOLDER, DATASOURCE, VIEW, WEBSERVICE, WIDGET, STOREDPROCEDURE, ASSOCIATION, DATABASE, JAR, TAG, MAP, MAPS, LISTENER, KAFKALISTENER, USER, ROLE, POLICY,
  }

  public static String[] getMultipleDBTypes() {
    return multipleDBTypes;
  }

  public static String toRepositoryName(RepositoryElement type) {
    switch (type) {
      case FOLDER:
        return FOLDER;

      case DATASOURCE:
        return DATASOURCE;

      case VIEW:
        return VIEW;

      case WEBSERVICE:
        return WEBSERVICE;

      case WIDGET:
        return WIDGET;

      case STOREDPROCEDURE:
        return STOREDPROCEDURE;

      case ASSOCIATION:
        return ASSOCIATION;

      case DATABASE:
        return DATABASE;

      case JAR:
        return JAR;

      case MAP:
        return MAP;

      case MAPS:
        return MAPS;
      case LISTENER:
        return LISTENER;
      case KAFKALISTENER:
        return KAFKALISTENER;
      default:
        // no other types have repository name (TAG, USER, ROLE and POLICY)
        return null;
    }
  }

  /**
   * Generates a string representing the dependencies of an element, in the format of
   * {@link #generateDependenciesString(Set, boolean)} without pretty format.
   *
   * @return The dependencies in a string representation; an empty string when there are none
   */
  public static String generateDependenciesString(Set<RepositoryDependencyInfo> dependencies) {
    return generateDependenciesString(dependencies, false);
  }

  /**
   * Generates a string representing the dependencies of an element. Each lowercased dependency
   * representation is prepended, if {@code prettyFormat} is true, by {@code [Transitive] } when it
   * is a transitive dependency; otherwise by 1 (first level dependency) or * (transitive dependency)
   * followed by a <i>record separator</i> character. When there are no dependencies, returns an
   * empty string "".
   *
   * @return The dependencies related to this element in a string representation
   */
  public static String generateDependenciesString(Set<RepositoryDependencyInfo> dependencies, boolean prettyFormat) {
    StringBuilder dependenciesSb = new StringBuilder();
    if (dependencies == null) {
      return ""; //$NON-NLS-1$
    }

    // Set iteration order determines the output order. Dependencies with no element or no string
    // representation are skipped silently.
    for (RepositoryDependencyInfo dependency : dependencies) {
      if (dependency.getElement() != null) {
        String dependencyStringRepresentation = dependency.getElement().getDependencyStringRepresentation();
        if (dependencyStringRepresentation != null) {
          if (prettyFormat) {
            if (!dependency.isFirstLevelDependency()) {
              dependenciesSb.append("[Transitive] ");
            }
          } else {
            if (dependency.isFirstLevelDependency()) {
              dependenciesSb.append(DEPENDENCY_INFO_FIRST_LEVEL_MARK);
            } else {
              dependenciesSb.append(DEPENDENCY_INFO_TRANSITIVE_MARK);
            }
            // In non-pretty format, each entry is mark + record separator + lowercased name, with
            // nothing between entries. Example: "1" RS "a" "*" RS "b".
            dependenciesSb.append(DEPENDENCY_INFO_FIELD_SEPARATOR);
          }
          dependenciesSb.append(dependencyStringRepresentation.toLowerCase());
        }
      }
    }

    return dependenciesSb.toString();
  }

  /**
   * Creates a repository and writes it to a directory, with UTF-8 BOM.
   *
   * @param repo
   *          Repository to write
   * @param directoryPath
   *          Path where the repository will be created (for instance, "C:\Temp\")
   */
  public static void createRepository(RepositoryVO repo, String directoryPath) {
   createRepository(repo, directoryPath, true);
  }

  /**
   * Creates a repository and writes it to a directory. Elements that cannot be written are logged
   * and skipped.
   *
   * @param repo
   *          Repository to write
   * @param directoryPath
   *          Path where the repository will be created (for instance, "C:\Temp\")
   * @param writeUTFBOM
   *          whether the files are written with UTF-8 BOM
   */

  public static void createRepository(RepositoryVO repo, String directoryPath, boolean writeUTFBOM) {
    /* Some validations */
    Validate.notNull(repo, "RepositoryVO cannot be null");
    Validate.notEmpty(directoryPath, "The repository path cannot not be empty");

    Collection<RepositoryElementVO> elements = repo.getElements();
    for (RepositoryElementVO element : elements) {
      if (element.isExportElement()) {
        String name = element.getName();
        String localPath = element.getPath();
        String vql = element.getVQLStatements();
        // The VQL text is read without a null check, so a null value would throw here. Elements
        // with empty VQL produce no files at all, not even a dependencies file.
        if (vql.isEmpty()) {
          continue;
        }
        // The properties-file marker must appear once, at the very start. When it occurs more than
        // once, every copy is removed and a single one is put back in front. A lone occurrence is
        // left where it is.
        if (vql.contains("# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n") && StringUtils.countMatches(vql, "# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n") > 1) {
          vql = vql.replaceAll("# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n", "");
          vql = "# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n" + vql;
        }
        Set<RepositoryDependencyInfo> dependencies = element.getDependencies();

        String dirPath = directoryPath + localPath;
        File dir = new File(dirPath);
        boolean success = true;
        if (!dir.exists()) {
          success = dir.mkdirs();
        }
        if (success) {
          // The file name is lowercased before escaping, so names differing only in case map to
          // the same file and the last one written wins.
          name = escapePathIfNecessary(name.toLowerCase());
          String vqlPath = getVQLPath(dirPath, name);
          try {
            FileUtils.writeUTF8(new File(vqlPath), vql, writeUTFBOM);
            if (dependencies != null && !dependencies.isEmpty()) {
              // This relies on localPath ending with a separator, because the name is appended
              // directly to dirPath.
              String dependeciesPath = dirPath + name + DEP_EXTENSION;
              FileUtils.writeUTF8(new File((dependeciesPath)),
                  generateDependenciesString(dependencies), writeUTFBOM);
            }
          } catch (IOException e) {
            logger.error("It was not possible to write file " + vqlPath);
          }
        } else {
          logger.error("It was not possible to create the directory " + dirPath);
        }
      }
    } // end for
  }

  /**
   * Owner files keep their name; any other element gets the VQL extension.
   */
  public static String getVQLPath(String dirPath, String name) {
    // Owner files already carry their extension, so ".vql" is not added.
    if (name.endsWith(OWNER_EXTENSION)) {
      return dirPath + name;
    } else {
      return dirPath + name + VQL_EXTENSION;
    }
  }

  /**
   * @param dbName null for global elements.
   * @param path path of the element in the repository
   * @param subType receives the subtype, when the type has one
   * @return null if type is not valid
   */
  public static String getElementType(String dbName, String path, StringBuilder subType) {
    // Paths look like /databases/dbName/[folder.x/...]type/[subtype/]name. For example,
    // "/databases/db/folder.a/datasources/jdbc/ds1" gives type "datasources" and subtype "jdbc".
    String type = null;

    int startIndex, nextSeparator;
    if (dbName == null) {
      return getGlobalType(dbName, path);
    } else {
      startIndex = skipDatabaseName(dbName);
    }
    // startIndex is the offset just past "/databases/dbName/". If it is beyond the path length,
    // the path is too short to belong to this database.
    if (startIndex > path.length()) {
      return null;
    }
    nextSeparator = path.indexOf("/", startIndex);
    // No separator after the database prefix means the path is the database element itself, such
    // as "/databases/db/x".
    if (nextSeparator == -1) {
      return DATABASES;
    }

    int endFolderIndex = skipFolders(startIndex, path);
    boolean containsFolders = (endFolderIndex != startIndex);
    // The -1 check has to come before containsFolders is used. A -1 result also makes
    // containsFolders true, so relying on that flag first would give a wrong answer.
    if (endFolderIndex == -1) {
      // Folder tokens does not end with "/"
      return null;
    }
    nextSeparator = path.indexOf("/", endFolderIndex);
    if (nextSeparator == -1) {
      // When the last token follows only folders, the element is a folder. A single trailing token
      // with no folder before it is rejected.
      if (containsFolders) {
        type = FOLDERS;
      } else {
        return null;
      }

    } else {
      type = path.substring(endFolderIndex, nextSeparator);
      int endTypeIndex = nextSeparator + "/".length();
      // Datasources carry an extra subtype directory. Without it the path is invalid.
      if (hasSubtypes(type)) {
        nextSeparator = path.indexOf("/", endTypeIndex);
        if (nextSeparator == -1) {
          return null;
        }
        // subType is appended, not replaced, so the caller should pass an empty builder.
        subType.append(path.substring(endTypeIndex, nextSeparator).toLowerCase());
      }
    }


    return type;
  }

  /**
   * Builds the folder of an element from the folder tokens of its path.
   */
  public static String getFolder(String[] pathTokens, boolean toLowerCase, boolean unEscape) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pathTokens.length; i++) {
      if (i > 0) {
        boolean isFolder = true;
        int previousTokenIndex = i - 1;
        // Tokens 0 and 1 are never checked: for database paths they are "databases" and the
        // database name.
        if (previousTokenIndex > 1) {
          String previousToken = pathTokens[previousTokenIndex];
          // A "folder." token directly under a type or adapter directory is an element name, not a
          // folder. Unlike getVDPElementVO, this list does not exclude listeners and
          // kafkalisteners.
          isFolder = !previousToken.equals(RepositoryUtil.VIEWS) &&
              // previousToken is not an adapter.
              !"xml".equals(previousToken) &&
              !"jdbc".equals(previousToken) &&
              !"custom".equals(previousToken) &&
              !"df".equals(previousToken) &&
              !"essbase".equals(previousToken) &&
              !"json".equals(previousToken) &&
              !"ldap".equals(previousToken) &&
              !"odbc".equals(previousToken) &&
              !"olap".equals(previousToken) &&
              !"salesforce".equals(previousToken) &&
              !"sapbwbapi".equals(previousToken) &&
              !"saperp".equals(previousToken) &&
              !"ws".equals(previousToken) &&
              !previousToken.equals(RepositoryUtil.STOREDPROCEDURES) &&
              !previousToken.equals(RepositoryUtil.WEBSERVICES) &&
              !previousToken.equals(RepositoryUtil.WIDGETS);
        }
        if (StringUtils.startsWith(pathTokens[i], FOLDER + ".") && isFolder) {
          sb = sb.append("/").append(pathTokens[i]);
        }
      }
    }
    // When empty, put at least the / character
    if (sb.length() == 0) {
      sb = sb.append("/");
    }
    return getFolderName(sb.toString(), toLowerCase, unEscape);
  }

  /**
   * Gets the folder name without its type prefix. For example:
   * <ul>
   * <li>if the input value is /folder.folder 5/folder.folder 6 the method returns: /folder 5/folder
   * 6</li>
   * <li>if the input value is folder.16 the method returns: /16</li>
   * <li>if the input value is folder. the method returns: /</li>
   * </ul>
   *
   * @param folderName
   *          with folder. type prefix
   * @param toLowerCase
   *          if true the path will be lowercased.
   * @param unEscape
   *          if true will be unescaped.
   * @return folder-name
   */
  public static String getFolderName(String folderName, boolean toLowerCase, boolean unEscape) {
    String[] tokens = StringUtils.split(folderName, "/");
    StringBuilder sb = new StringBuilder();
    // substringAfter returns "" when a token lacks the prefix, so such tokens become an empty
    // segment such as "//".
    for (String token : tokens) {
      sb.append("/");
      sb.append(StringUtils.substringAfter(token, FOLDER + "."));
    }
    // Tokens with no prefix at all, as in "" or "/", give "/".
    if (tokens.length == 0) {
      return "/";
    }

    String result = toLowerCase ? sb.toString().toLowerCase() : sb.toString();
    return unEscape ? unescapePathIfNecessary(result) : result;
  }

  public static String getFolderName(String folderName) {
    return getFolderName(folderName, false, false);
  }

  /**
   * Gets a VDPElement. This is an analysis of the path which will detect if path is a kind of
   * database element or something which is not a query element.
   *
   * @return null if the path does not denote a supported element
   */
  public static VDPElementVO getVDPElementVO(String dbName, String pathInRepository) {
    // Backslashes are normalized so Windows-style paths split the same way as "/" paths.
    String replacedPath = StringUtils.replace(pathInRepository, "\\", "/");
    String name = null;
    String type = null;
    String subType = null;
    String folder = null;
    // Global paths are only typed when their top-level directory is in multipleDBTypes. An unknown
    // directory returns null here.
    if (dbName == null) {
      type = getGlobalType(dbName, replacedPath);

      if (type == null) {
        return null;
      }
    }
    String[] tokens = StringUtils.split(replacedPath, "/");
    if (tokens.length == 0) {
      return null;
    }
    name = tokens[tokens.length - 1];
    name = unescapePathIfNecessary(name);
    if (type != null && type.equals(RepositoryUtil.MAPS)) {
      // Map paths are exactly maps/i18n/name. Any other depth is rejected.
      if (tokens.length != 3) {
        return null;
      }
      return new VDPElementVO(name, RepositoryUtil.MAP, RepositoryUtil.I18N, null);
    }
    if (type != null && type.equals(RepositoryUtil.EXTENSIONS)) {
      if (tokens.length != 3) {
        return null;
      }
      return new VDPElementVO(name, RepositoryUtil.EXTENSION, RepositoryUtil.JARS, null);
    }
    // Tags, users, roles and policies accept either "/type/name" or one extra level, meaning 2 or
    // 3 tokens.
    if (type != null && type.equals(TAGS)) {
      if (tokens.length >= 2 && tokens.length <= 3) {
        return new VDPElementVO(name, TAG, null, null);
      }
      return null;
    }
    if (type != null && type.equals(USERS)) {
      if (tokens.length >= 2 && tokens.length <= 3) {
        return new VDPElementVO(name, USER, null, null);
      }
      return null;
    }
    if (type != null && type.equals(ROLES)) {
      if (tokens.length >= 2 && tokens.length <= 3) {
        return new VDPElementVO(name, ROLE, null, null);
      }
      return null;
    }

    if (type != null && type.equals(POLICIES)) {
      if (tokens.length >= 2 && tokens.length <= 3) {
        return new VDPElementVO(name, POLICY, null, null);
      }
      return null;
    }

    // Webcontainer entries are nested deployment settings rather than standalone elements.
    boolean isDeployment = (tokens.length == 5 && tokens[2].equals(RepositoryUtil.WEBCONTAINER));
    if (isDeployment) {
      // /database/databases/dbName/webcontainer/deployment_name/type/contextRoot = value
      // Is not possible to get the ElementVO this way.
      return null;
    }

    if (tokens.length > 2) {
      // A datasource path ends with datasources/subtype/name, so the type directory sits three
      // tokens from the end. The check "> 1" skips the "databases" and dbName tokens.
      int tokenToCheck = tokens.length - 3;
      if (tokenToCheck > 1) {
        if (RepositoryUtil.DATASOURCES.equals(tokens[tokenToCheck])) {
          type = RepositoryUtil.DATASOURCE;
          subType = tokens[tokens.length - 2];
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);

        } else if (RepositoryUtil.WRAPPER.equals(tokens[tokenToCheck])) {
          type = RepositoryUtil.WRAPPER;
          subType = tokens[tokens.length - 2];
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);
        }
      }
    }

    if (tokens.length > 1) {
      int previousTokenIndex = tokens.length - 2;
      // A trailing "folder." token is treated as a folder unless it sits right under a type or
      // adapter directory, where it is an element whose name happens to start with "folder.".
      if (StringUtils.startsWith(tokens[tokens.length - 1], FOLDER + ".")) {
        boolean isFolder = true;
        if (previousTokenIndex > 1) {
          String previousToken = tokens[previousTokenIndex];
          isFolder = !previousToken.equals(RepositoryUtil.VIEWS)
              // previousToken is not an adapter.
              && !"xml".equals(previousToken)
              && !"jdbc".equals(previousToken)
              && !"custom".equals(previousToken)
              && !"df".equals(previousToken)
              && !"essbase".equals(previousToken)
              && !"json".equals(previousToken)
              && !"ldap".equals(previousToken)
              && !"odbc".equals(previousToken)
              && !"olap".equals(previousToken)
              && !"salesforce".equals(previousToken)
              && !"sapbwbapi".equals(previousToken)
              && !"saperp".equals(previousToken)
              && !"ws".equals(previousToken)
              && !previousToken.equals(RepositoryUtil.STOREDPROCEDURES)
              && !previousToken.equals(RepositoryUtil.WEBSERVICES)
              && !previousToken.equals(RepositoryUtil.WIDGETS)
              && !previousToken.equals(RepositoryUtil.LISTENERS)
              && !previousToken.equals(RepositoryUtil.KAFKALISTENERS);
        }
        if (isFolder) {
          type = FOLDER;
          folder = getFolder(tokens, true, true);
          // For folders, the element name is the full folder path, such as "/a/b".
          name = folder;
          return new VDPElementVO(name, type, subType, dbName, folder);

        }
      }
      // A direct child of "databases" is a database, and its name doubles as the database field.
      if (tokens[tokens.length - 2].equals(RepositoryUtil.DATABASES)) {
        type = RepositoryUtil.DATABASE;
        return new VDPElementVO(name, type, subType, name, null);
      } else if (previousTokenIndex > 1) {
        if (tokens[previousTokenIndex].equals(RepositoryUtil.VIEWS)) {
          type = RepositoryUtil.VIEW;
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);
        } else
          if (tokens[previousTokenIndex].equals(RepositoryUtil.LISTENERS)) {
            type = RepositoryUtil.LISTENER;
            folder = getFolder(tokens, true, true);
            return new VDPElementVO(name, type, subType, dbName, folder);

          } else if (tokens[previousTokenIndex].equals(RepositoryUtil.KAFKALISTENERS)) {
          type = RepositoryUtil.KAFKALISTENER;
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);

        } else if (tokens[previousTokenIndex].equals(RepositoryUtil.ASSOCIATIONS)) {
          type = RepositoryUtil.ASSOCIATION;
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);
        } else if (tokens[previousTokenIndex].equals(RepositoryUtil.STOREDPROCEDURES)) {
          type = RepositoryUtil.STOREDPROCEDURE;
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);

        } else if (tokens[previousTokenIndex].equals(RepositoryUtil.WEBSERVICES)) {
          type = RepositoryUtil.WEBSERVICE;
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);

        } else if (tokens[previousTokenIndex].equals(RepositoryUtil.WIDGETS)) {
          type = RepositoryUtil.WIDGET;
          folder = getFolder(tokens, true, true);
          return new VDPElementVO(name, type, subType, dbName, folder);

        }
      }
      // This is reached for any depth where the parent is "maps", including database-level maps.
      // No folder is attached.
      if (tokens[previousTokenIndex].equals(RepositoryUtil.MAPS)) {
        type = RepositoryUtil.MAP;
        return new VDPElementVO(name, type, subType, dbName, null);
      }
    }

    return null;
  }

  /**
   * This is an analysis of the path.
   *
   * @return null if something is wrong
   */
  public static VDPElementVO getElement(String dbName, String pathInRepository) {
    String type = null;
    String subtype = null;
    if (dbName == null) {
      type = getGlobalType(dbName, pathInRepository);
      if (type == null) {
        return null;
      }
    } else {

      // This mirrors the parsing in getElementType, but it also collects folder names and builds
      // the element directly.
      int startIndex, nextSeparator;

      startIndex = skipDatabaseName(dbName);

      if (startIndex > pathInRepository.length()) {
        return null;
      }

      nextSeparator = pathInRepository.indexOf("/", startIndex);
      if (nextSeparator == -1) {
        type = DATABASES;
        return new VDPElementVO(dbName, type, subtype, dbName);
      }

      // The collected folder path is not used further in this method.
      CharArrayWriter folderPath = new CharArrayWriter(pathInRepository.length());
      int endFolderIndex = skipFolders(startIndex, pathInRepository, folderPath);
      boolean containsFolders = (endFolderIndex != startIndex);
      if (endFolderIndex == -1) {
        // Folder tokens does not end with "/"
        return null;
      }
      nextSeparator = pathInRepository.indexOf("/", endFolderIndex);
      if (nextSeparator == -1) {
        if (!containsFolders) {
          return null;
        }
        type = FOLDERS;

      } else {
        type = pathInRepository.substring(endFolderIndex, nextSeparator);
        int endTypeIndex = nextSeparator + "/".length();
        if (hasSubtypes(type)) {
          nextSeparator = pathInRepository.indexOf("/", endTypeIndex);
          if (nextSeparator == -1) {
            return null;
          }
          subtype = pathInRepository.substring(endTypeIndex, nextSeparator).toLowerCase();
        }
      }
    }
    String[] tokens = StringUtils.split(pathInRepository, "/");
    if (tokens.length == 0) {
      return null;
    }
    String name = tokens[tokens.length - 1];
    // Only the ".vql" suffix is removed. Other extensions, such as ".owner", stay part of the
    // name.
    if (name.endsWith(VQL_EXTENSION)) {
      name = name.substring(0, name.length() - VQL_EXTENSION.length());
    }
    return new VDPElementVO(name, type, subtype, dbName);
  }

  private static String getGlobalType(String dbName, String path) {
    // When there is no "/", indexOf gives -1, so startIndex becomes 0 and parsing starts at the
    // beginning of the path. The type must also be followed by another "/" to be recognized.
    int startIndex = path.indexOf("/") + "/".length();
    int endIndex = -1;
    String type = null;
    if (dbName == null && startIndex < path.length()) {
      if ((endIndex = path.indexOf("/", startIndex)) != -1) {
        type = path.substring(startIndex, endIndex);

        if (containsType(multipleDBTypes, type)) {
          return type;
        }
      }
    }
    return null;
  }

  public static boolean containsType(String[] typeArray, String type) {
    for (int i = 0; i < typeArray.length; i++) {
      if (typeArray[i].equals(type)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isValidDBType(String type) {
    if (types.contains(type))
      return true;
    else
      return false;
  }

  public static boolean hasSubtypes(String type) {
    // Both the plural "datasources" and the singular "datasource" count, because the singular plus
    // "s" equals DATASOURCES. Passing null throws.
    return (type.equals(DATASOURCES) || (DATASOURCES.equals(type + "s")));
  }

  /**
   * This advances past one "folder.xxx/" token. It returns the cursor unchanged when the next
   * token is not a folder or no separator follows, which ends the loop in skipFolders.
   */
  private static int processFolder(int cursor, String path) {
    int nextSeparator = path.indexOf("/", cursor);
    if (nextSeparator == -1) {
      return cursor;
    }
    String nextToken = path.substring(cursor, nextSeparator);
    if (nextToken.startsWith(FOLDER + ".")) {
      return nextSeparator + "/".length();
    }
    return cursor;
  }

  /**
   * This returns -1 when no separator follows, unlike processFolder.
   */
  private static int processFolderName(int cursor, String path, CharArrayWriter folderPath) {
    int nextSeparator = path.indexOf("/", cursor);
    if (nextSeparator == -1) {
      return -1;
    }
    if (folderPath != null) {
      folderPath.append("/" + path.substring(cursor, nextSeparator));
    }
    return nextSeparator + "/".length();

  }

  /**
   * Skips folders and begins on last token of pathInRepository
   *
   * @return -1 if something goes wrong. If no folder is found the cursor will be returned.
   */
  private static int skipFolders(int cursor, String path) {
    return skipFolders(cursor, path, null);
  }

  /**
   * Skips folders and begins on last token of pathInRepository
   *
   * @param path
   *          starting from cursor
   * @param folderPath
   *          receives the folder names, if not null
   * @return -1 if something goes wrong. If no folder is found the cursor will be returned.
   */
  public static int skipFolders(int cursor, String path, CharArrayWriter folderPath) {
    int prevIndex = cursor;
    int currIndex = processFolder(prevIndex, path);
    // The loop stops at the first non-folder token. Example: for "folder.a/folder.b/views/v"
    // starting at 0, it returns the index of "views".
    while (prevIndex != currIndex) {
      if (folderPath != null) {
        folderPath.append(getFolderName(path.substring(prevIndex, currIndex)));
      }
      prevIndex = currIndex;
      // processFolder never returns -1, so this early exit does not trigger with the current
      // helper.
      if (-1 == (currIndex = processFolder(prevIndex, path))) {
        return -1;
      }
    }
    return currIndex;
  }

  public static String ensurePath(String repositoryHome) {
    return StringUtils.replace(repositoryHome, "\\", "/");
  }

  public static String getAbsolutePath(String path2Repo, String relativePath) {
    return path2Repo + relativePath;
  }

  public static final String PATHSEPARATOR = "/";

  static final String DB_PREFIX = PATHSEPARATOR + DATABASES;

  public static final Set<String> notExpotableIndividualy;

  public static final String DOTS_SEP = ":";

  static {
    notExpotableIndividualy = new HashSet<String>(3);
    // Config and webcontainer are covered only as part of a wider export, not on their own.
    notExpotableIndividualy.add(CONFIG);
    notExpotableIndividualy.add(WEBCONTAINER);
  }

  public static String[] specialPathCharacters = {"%", "\\", "/", ":", "*", "?", "\"", "<", ">", "|"};
  public static String[] specialPathCharactersCodes = {"%25", "%5c", "%2f", "%3a", "%2a", "%3f", "%22", "%3c", "%3e", "%7c"};
  public static List<String> reservedWinNames = Arrays.asList("con", "prn", "aux", "clock$", "nul", "lpt1", "lpt2", "lpt3", "com1", "com2", "com3", "com4");
  public static List<String> reservedWinNamesCodes = Arrays.asList("%63%6f%6e", "%70%72%6e", "%61%75%78", "%63%6c%6f%63%6b%24", "%6e%75%6c", "%6c%70%74%31", "%6c%70%74%32", "%6c%70%74%33", "%63%6f%6d%31", "%63%6f%6d%32", "%63%6f%6d%33", "%63%6f%6d%34");
  /**
   * Replaces the special characters of the path and, if the whole path is one of the given names,
   * returns its replacement.
   */
  private static String doReplaceSpecialCharsAndReplacements(String path, String[] fromSpecialPathChars, String[] toSpecialPathChars, List<String> fromWinNames, List<String> toWinNames) {
    String returnedPath = path;
    if (!StringUtils.isEmpty(path)) {
      /**
       * first step. replace special characters
       */
      for (int i = 0; i < fromSpecialPathChars.length; i++) {
        returnedPath = StringUtils.replace(returnedPath, fromSpecialPathChars[i], toSpecialPathChars[i]);
      }
      /**
       * second step. search in the list.
       */
      int pos = fromWinNames.indexOf(path);
      if (pos > -1)
        return toWinNames.get(pos);
    }
    return returnedPath;
  }


  /**
   * Decodes a path if it's not null
   *
   * @return The decoded path. A path that cannot be decoded will be returned as it is
   */
  private static String decodePath(String path) {
    if(path == null){
      return null;
    }
    // URLDecoder also turns "+" into a space. It throws IllegalArgumentException on malformed
    // escapes such as a lone "%", which is caught here so the raw path is returned instead.
    try {
      return URLDecoder.decode(path, "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      logger.warn(e.getMessage(), e);
    }
    return path;
  }

  public static String unescapePathIfNecessary(String path){
    // Objects.equals compares the Integer values, so a mode set to a different Integer instance
    // with value 1 still selects decoding. Any other value, including null, falls back to the
    // character replacement.
    if(Objects.equals(DECODE_UNESCAPE_MODE, unescapeMode.get())){
      return decodePath(path);
    }else{
      return doReplaceSpecialCharsAndReplacements(path, specialPathCharactersCodes, specialPathCharacters, reservedWinNamesCodes, reservedWinNames);
    }
  }

  public static String escapePathIfNecessary(String path){
    return doReplaceSpecialCharsAndReplacements(path,  specialPathCharacters, specialPathCharactersCodes,reservedWinNames,reservedWinNamesCodes);
  }

  public static int skipDatabaseName(String dbName) {
    if (dbName != null) {
      // This is the length of "/databases/" + dbName + "/". Example: for "db" it is 1+9+1+2+1=14,
      // the index just after "/databases/db/".
      return PATHSEPARATOR.length() + DATABASES.length() + PATHSEPARATOR.length() + dbName.length() + PATHSEPARATOR.length();
    }
    return -1;
  }

  public static String isDBelement(String path) {
    final String prefix = PATHSEPARATOR + "databases" + PATHSEPARATOR;
    if (prefix.length() <= path.length() && path.startsWith(prefix)) {
      // indexOf returns -1 when nothing follows the database name, which makes substring throw.
      // Example: "/databases/db" with no trailing separator.
      return path.substring(prefix.length(), path.indexOf(PATHSEPARATOR, prefix.length()));
    }
    return null;
  }

  /**
   * Returns database name given an element path. View repository syntax:
   * /databases/database_name/[[folders/]views/]element
   * @param elementPath A view element path
   * @return A database name or null if the element path is a global element or null
   */
  public static String getDatabaseName(String elementPath) {
    String dbName = null;
    // The prefix must include the trailing separator, so "/databases" alone or "/databasesX/..."
    // return null.
    if (StringUtils.startsWith(elementPath, DB_PREFIX + PATHSEPARATOR)) {
      String[] pathTokens = StringUtils.split(elementPath, PATHSEPARATOR);
      if (pathTokens.length >= 2) {
        dbName = pathTokens[1];
      }
    }
    return dbName;
  }

  /**
   * be like database_name:type:[subtype:][folder/]name for import
   * be like database_name:type:[subtype:]name for export
   * @param errors receives the error message, if any
   * @return the correspondent VDPElementVO object
   */

  public static VDPElementVO getElementVO(String path, StringBuilder errors) {
    // Colon-separated fields are consumed left to right. Example: "db:datasource:jdbc:f1/f2/ds"
    // gives database "db", type "datasource", subtype "jdbc", folder "f1/f2" and name "ds".
    int oldSep = 0;
    int sep = path.indexOf(DOTS_SEP, oldSep);
    if (sep == -1) {
      errors.append(INVALID_ELEMENT_PATH_SYNTAX);
      return null;
    }
    String database = unescapePathIfNecessary(path.substring(oldSep, sep));
    oldSep = sep + DOTS_SEP.length();
    sep = path.indexOf(DOTS_SEP, oldSep);
    if (sep == -1) {
      errors.append(INVALID_ELEMENT_PATH_SYNTAX);
      return null;
    }
    // The type is validated against the singular names in types, not against the directory names.
    String type = path.substring(oldSep, sep).toLowerCase();
    if (!isValidDBType(type)) {
      errors.append("Invalid type. Valid ones are: " + types_str);
      return null;
    }
    String subType = null;
    if (hasSubtypes(type)) {
      oldSep = sep + DOTS_SEP.length();
      sep = path.indexOf(DOTS_SEP, oldSep);
      if (sep == -1) {
        errors.append("Invalid element path. The type '" + type + "' needs a subtype to be specified. ");
        return null;
      }
      subType = path.substring(oldSep, sep).toLowerCase();
    }
    oldSep = sep + DOTS_SEP.length();
    String folder = null;
    // The last "/" splits the folder from the name. A "/" inside an escaped name must therefore
    // arrive as "%2f".
    if (path.contains(PATHSEPARATOR)) {
      sep = path.lastIndexOf(PATHSEPARATOR);
      // A "/" before the last colon means a separator appeared within the database, type or
      // subtype fields.
      if (sep < oldSep) {
        errors.append(INVALID_ELEMENT_PATH_SYNTAX);
        return null;
      }
      folder = path.substring(oldSep, sep).toLowerCase();
      folder = unescapePathIfNecessary(folder);
      oldSep = sep + PATHSEPARATOR.length();
    }

    if (oldSep > path.length()) {
      errors.append(INVALID_ELEMENT_PATH_SYNTAX);
      return null;
    }
    String name = null;
    if (FOLDER.equals(type)) {
      // For folders, the name becomes an absolute folder path, such as "/f1".
      name = PATHSEPARATOR + path.substring(oldSep);
    } else {
      name = path.substring(oldSep);
    }
    name = unescapePathIfNecessary(name);
    return new VDPElementVO(name, type, subType, database, folder);

  }

  /**
   * Checks if the property "includecreatedatabase = yes"
   */
  public static boolean isIncludeCreateDatabase(String name, String value) {
    // name and value must be non-null. The name comparison is case-sensitive, while the value is
    // compared case-insensitively.
    if (name.equals("includecreatedatabase") && "yes".equals(value.toLowerCase())) {
      return true;
    }
    return false;
  }

  /**
   * Checks if the export is case sensitive.
   *
   * @param properties
   *          Export properties, for example: {"name" = "value"}
   * @return true if properties does not contain the property "casesensitive" or is not
   *         casesensitive = "no".
   */
  public static boolean isCaseSensitive(Map<String, String> properties) {
    // A missing property, or any value other than "no", means case-sensitive.
    String value = properties.get("casesensitive");
    if (value != null && "no".equals(value.toLowerCase())) {
      return false;
    }
    return true;
  }


  /**
   * Checks if the property "includenonenvspecificelements = yes"
   */
  public static boolean isIncludeNonEnvSpecificOption(String name, String value) {
    if (name.equals("includenonenvspecificelements") && "yes".equals(value.toLowerCase())) {
      return true;
    }
    return false;
  }

  /**
   * Checks if the property "includeenvspecificelements = yes"
   */
  public static boolean isIncludeEnvSpecificOption(String name, String value) {
    if (name.equals("includeenvspecificelements") && "yes".equals(value.toLowerCase())) {
      return true;
    }
    return false;
  }

  /**
   * Checks if the property "dropelements = yes"
   */
  public static boolean checkDropOption(String name, String value) {
    if (name.equals("dropelements") && "yes".equals(value.toLowerCase())) {
      return true;
    }
    return false;
  }

  /**
   * Checks if the property "replaceexistingelements = yes"
   */
  public static boolean checkReplaceOption(String name, String value) {
    if (name.equals("replaceexistingelements") && "yes".equals(value.toLowerCase())) {
      return true;
    }
    return false;
  }

  /**
   * Checks if properties should be generated ("includeproperties = yes")
   */
  public static boolean isGeneratePropertiesOption(String name, String value) {
    if (name.equals("includeproperties") && "yes".equals(value.toLowerCase())) {
      return true;
    }
    return false;
  }

  /**
   * Checks if legacy repository layout should be generated ("legacyrepositorylayout = yes")
   */
  public static boolean isLegacyRepositoryLayoutOption(String name, String value) {
    if (name.equals("legacyrepositorylayout") && "yes".equals(value.toLowerCase())) {
      return true;
    }
    return false;
  }

  /**
   * This is a VO to handle flat element paths. See {@link #getVDPElementVO(String, String)}
   */
  public static class VDPElementVO {
    private String name;
    private String type;
    private String subtype;
    private String database;
    private String folder;

    /**
     * An element without a folder.
     */
    public VDPElementVO(String name, String type, String subtype, String database) {
      this(name, type, subtype, database, null);
    }

    /**
     * An element with a folder
     */
    public VDPElementVO(String name, String type, String subtype, String database, String folder) {
      super();
      this.name = name;
      this.type = type;
      this.folder = folder;
      this.subtype = subtype;
      this.database = database;
    }

    public String getName() {
      return name;
    }

    public String getType() {
      return type;
    }

    public String getSubtype() {
      return subtype;
    }

    public String getDatabase() {
      return database;
    }

    public String getFolder() {
      return folder;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if ((o == null) || (getClass() != o.getClass())) {
        return false;
      }
      VDPElementVO that = (VDPElementVO) o;
      // Equality ignores case in every field, matching the lowercased values used in hashCode, so
      // equal objects always hash alike.
      return (name == null ? that.name == null : name.equalsIgnoreCase(that.name)) && (type == null ? that.type == null : type.equalsIgnoreCase(that.type)) && (subtype == null ? that.subtype == null : subtype.equalsIgnoreCase(that.subtype))
          && (database == null ? that.database == null : database.equalsIgnoreCase(that.database)) && (folder == null ? that.folder == null : folder.equalsIgnoreCase(that.folder));

    }

    @Override
    public int hashCode() {
      return Objects.hash(name == null ? null : name.toLowerCase(), type == null ? null : type.toLowerCase(), subtype == null ? null : subtype.toLowerCase(), database == null ? null
          : database.toLowerCase(), folder == null ? null : folder.toLowerCase());
    }

  }


  public static final String INVALID_ELEMENT_PATH_SYNTAX = "Invalid path. Element path syntax: database:type[:subtype]:name for export and database:type[:subtype]:[folders/]name for import";
  public static final String INVALID_VIEW_PATH_SYNTAX = "Invalid view path. View path syntax: database:view for export";

  public static final String ADMIN_USER = "admin";

  public static final String WRAPPER = "wrapper";

  /**
   * Gets the corresponding identifier of a name: the name is unescaped and then converted with
   * {@link UtilConverter#getIdentifier(String)}.
   *
   * @param name
   *          Name obtained from the file path.
   *
   * @return The corresponding identifier.
   */
  public static String ensureIdentifier(String name) {
    String newName = unescapePathIfNecessary(name);
    newName = UtilConverter.getIdentifier(newName);
    return newName;
  }

  public static class RepositoryElementPathPredicate implements Predicate<RepositoryElementVO> {
    String[] pathsToEvaluate = null;

    public RepositoryElementPathPredicate(String[] pathsToEvaluate) {
      this.pathsToEvaluate = pathsToEvaluate;
    }

    @Override
    public boolean evaluate(RepositoryElementVO re) {
      // This is an exact, case-sensitive match on the element path. A null array throws.
      for (String path : this.pathsToEvaluate) {
        if (re.getPath().equals(path)) {
          return true;
        }
      }
      return false;
    }
  }

  public static class VDPViewVO {

    private final String database;
    private final String name;

    public VDPViewVO(String database, String name) {
      this.database = database;
      this.name = name;
    }

    public String getDatabase() {
      return database;
    }

    public String getName() {
      return name;
    }
  }

  /**
   * be like database_name:view_name
   * @param errors receives the error message, if any
   * @return the correspondent VDPViewVO object
   */
  public static VDPViewVO getVDPViewVO(String path, StringBuilder errors) {
    int oldSep = 0;
    int sep = path.indexOf(DOTS_SEP, oldSep);
    if (sep == -1) {
      errors.append(INVALID_VIEW_PATH_SYNTAX);
      return null;
    }
    String database = unescapePathIfNecessary(path.substring(oldSep, sep));
    oldSep = sep + DOTS_SEP.length();
    // Everything after the first colon is the name, so further colons stay in the view name.
    String name = unescapePathIfNecessary(path.substring(oldSep));
    return new VDPViewVO(database, name);
  }



  /**
   * Each call returns a new mutable list. Every entry ends with "/" so it can be used as a
   * directory prefix.
   */
  public static List<String> getGeneralGlobalElementsPaths() {
    List<String> globalPaths = new ArrayList<String>();
    globalPaths.add(RepositoryUtil.PATHSEPARATOR + RepositoryUtil.EXTENSIONS + RepositoryUtil.PATHSEPARATOR + RepositoryUtil.JARS + RepositoryUtil.PATHSEPARATOR);
    globalPaths.add(RepositoryUtil.PATHSEPARATOR + RepositoryUtil.TAGS + RepositoryUtil.PATHSEPARATOR);
    globalPaths.add(RepositoryUtil.PATHSEPARATOR + RepositoryUtil.USERS + RepositoryUtil.PATHSEPARATOR);
    globalPaths.add(RepositoryUtil.PATHSEPARATOR + RepositoryUtil.ROLES + RepositoryUtil.PATHSEPARATOR);
    globalPaths.add(RepositoryUtil.PATHSEPARATOR + RepositoryUtil.POLICIES + RepositoryUtil.PATHSEPARATOR);
    globalPaths.add(RepositoryUtil.PATHSEPARATOR + RepositoryUtil.MAPS + RepositoryUtil.PATHSEPARATOR + RepositoryUtil.I18N + RepositoryUtil.PATHSEPARATOR);

    return globalPaths;
  }
}
