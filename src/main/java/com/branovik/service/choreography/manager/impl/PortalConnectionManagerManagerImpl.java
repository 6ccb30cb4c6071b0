/*
 * Connections are saved detail-first: the posted RESTful base-address record or data-source record
 * is written, its id is copied into the connection's refId, and then the connection row is saved.
 * Reads and deletes follow refId the same way, choosing the table by connection type, and deleting
 * a connection also deletes every interface whose refId is that connection's id. Initialisation
 * builds a local-database connection from this service's own datasource properties, plus one
 * connection for each posted RESTful entry, and the whole call fails on any taken alias. Import
 * takes two steps. The uploaded zip is unpacked into a temp folder and its connection.json is
 * read. If aliases clash, the folder path is returned so that the second importData can overwrite
 * or skip them.
 */
package com.branovik.service.choreography.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.core.type.TypeReference;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.dao.PortalConnectionManagerDao;
import com.branovik.service.choreography.manager.PortalConnectionManagerManager;
import com.branovik.service.choreography.manager.PortalInterfaceManagerManager;
import com.branovik.service.choreography.manager.PortalRestfulManageManager;
import com.branovik.service.choreography.model.PortalConnectionManager;
import com.branovik.service.choreography.model.PortalRestfulManage;
import com.branovik.service.choreography.vo.InitConnectionVo;
import com.branovik.service.choreography.vo.PortalRestfulVo;
import com.branovik.sys.persistence.dao.SysDataSourceDao;
import com.branovik.sys.persistence.model.SysDataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Manages connections: each one refers through refId to its RESTful base address or to its
 * data-source record, which are saved, exported, imported and removed with it.
 */
@Service
public class PortalConnectionManagerManagerImpl extends BaseManagerImpl<PortalConnectionManagerDao, PortalConnectionManager>
        implements PortalConnectionManagerManager {
    // 本地数据库连接的别名
    private static final String DEFAULT_DATASOURCE_ALIAS = "dataSourceDefault";
    // 导出文件中连接数据的文件名
    private static final String CONNECTION_FILE = "connection.json";

    @Resource
    PortalRestfulManageManager portalRestfulManageManager;
    @Resource
    PortalInterfaceManagerManager portalInterfaceManagerManager;
    @Resource
    SysDataSourceDao sysDataSourceDao;
    /**
     * These three datasource properties are copied into the local data-source record that
     * initConnection creates, so that record points at the same database this service uses.
     */
    @Value("${spring.datasource.url}")
    String datasourceUrl;
    @Value("${spring.datasource.username}")
    String datasourceUsername;
    @Value("${spring.datasource.password}")
    String datasourcePassword;

    @Override
    public PortalConnectionManager getDetail(String id) {
        // An unknown id gives null. Any connection type other than the two checked keeps both
        // detail fields unset.
        PortalConnectionManager connection = this.get(id);
        if (BeanUtils.isEmpty(connection)) return null;
        if (PortalConnectionManager.DS_TYPE_RESTFUL.equals(connection.getConnectionType())) {
            connection.setRestfulManage(portalRestfulManageManager.get(connection.getRefId()));
        } else if (PortalConnectionManager.DS_TYPE_DATASOURCE.equals(connection.getConnectionType())) {
            connection.setDataSource(sysDataSourceDao.selectById(connection.getRefId()));
        }
        return connection;
    }

    /**
     * Saves the posted RESTful base address or data-source record first, and refers to it.
     */
    @Override
    @Transactional
    public CommonResult<String> createOrUpdate(PortalConnectionManager portalConnectionManager) {
        String resultMsg = "更新成功";
        // An empty id means a new record, so the alias is checked only on add. For example, with a
        // null id and an alias that is already taken, a failed result is returned before anything
        // is written.
        if (StringUtil.isEmpty(portalConnectionManager.getId())) {
            resultMsg = "添加成功";
            if (BeanUtils.isNotEmpty(this.getByAlias(portalConnectionManager.getAlias()))) {
                return new CommonResult<String>(false, "别名已存在");
            }
        }
        // When both detail objects are posted, the data-source id is written last, so it wins as
        // refId.
        PortalRestfulManage restfulManage = portalConnectionManager.getRestfulManage();
        if (BeanUtils.isNotEmpty(restfulManage)) {
            portalRestfulManageManager.createOrUpdate(restfulManage);
            portalConnectionManager.setRefId(restfulManage.getId());
        }
        SysDataSource dataSource = portalConnectionManager.getDataSource();
        if (BeanUtils.isNotEmpty(dataSource)) {
            // refId is read only after the active-record write, so an id set during insert is the
            // one stored on the connection.
            dataSource.insertOrUpdate();
            portalConnectionManager.setRefId(dataSource.getId());
        }
        this.saveOrUpdate(portalConnectionManager);
        return new CommonResult<>(resultMsg);
    }

    @Override
    @Transactional
    public void initConnection(InitConnectionVo initConnectionVo) throws BaseException {
        // Boolean.TRUE.equals treats a null flag as false, so no local connection is added.
        if (Boolean.TRUE.equals(initConnectionVo.getInitDatabase())) {
            // The local connection always uses the fixed alias, so running this a second time
            // fails on that alias in addInitConnection.
            SysDataSource dataSource = new SysDataSource();
            dataSource.setName("本地数据库");
            dataSource.setAlias(DEFAULT_DATASOURCE_ALIAS);
            dataSource.setUrl(datasourceUrl);
            dataSource.setUserName(datasourceUsername);
            dataSource.setPassword(datasourcePassword);
            PortalConnectionManager connection = new PortalConnectionManager();
            connection.setName(dataSource.getName());
            connection.setAlias(DEFAULT_DATASOURCE_ALIAS);
            connection.setConnectionType(PortalConnectionManager.DS_TYPE_DATASOURCE);
            connection.setDataSource(dataSource);
            this.addInitConnection(connection);
        }
        if (BeanUtils.isNotEmpty(initConnectionVo.getRestfulVoList())) {
            // Each posted entry becomes a new base-address record with status "1" and a restful
            // connection that carries the entry's name, alias and description.
            for (PortalRestfulVo restfulVo : initConnectionVo.getRestfulVoList()) {
                PortalRestfulManage restfulManage = new PortalRestfulManage();
                restfulManage.setBaseUrl(restfulVo.getBaseUrl());
                restfulManage.setStatus("1");
                PortalConnectionManager connection = new PortalConnectionManager();
                connection.setName(restfulVo.getName());
                connection.setAlias(restfulVo.getAlias());
                connection.setDesc(restfulVo.getDesc());
                connection.setConnectionType(PortalConnectionManager.DS_TYPE_RESTFUL);
                connection.setRestfulManage(restfulManage);
                this.addInitConnection(connection);
            }
        }
    }

    /**
     * createOrUpdate refuses a taken alias without saving anything; init throws it instead.
     */
    private void addInitConnection(PortalConnectionManager connection) {
        // Every connection created here is marked with initFlag 1 and status "1" before it goes
        // through the shared save path.
        connection.setInitFlag(1);
        connection.setStatus("1");
        // BaseException is thrown here without a throws clause, so it is unchecked. Spring
        // therefore rolls back the whole initConnection transaction, including connections already
        // added in this call.
        if (!this.createOrUpdate(connection).isState()) {
            throw new BaseException("别名已存在：" + connection.getAlias());
        }
    }

    @Override
    public PortalConnectionManager getByAlias(String alias) {
        QueryWrapper<PortalConnectionManager> wrapper = new QueryWrapper<PortalConnectionManager>();
        wrapper.eq("alias_", alias);
        // Nothing here forces aliases to be unique. When several rows match, the first one
        // returned is used, and null means no match.
        List<PortalConnectionManager> list = this.baseMapper.selectList(wrapper);
        if (BeanUtils.isNotEmpty(list)) return list.get(0);
        return null;
    }

    @Override
    public void changeStatus(String id, String status) {
        // Reads the whole record and writes it back with only the status changed.
        PortalConnectionManager connection = this.get(id);
        connection.setStatus(status);
        this.update(connection);
    }

    @Override
    public List<PortalConnectionManager> getList() {
        // The empty wrapper selects every connection, with no filter and no ordering.
        return this.baseMapper.selectList(new QueryWrapper<PortalConnectionManager>());
    }

    /**
     * Removes each connection with its interfaces and its RESTful base address or data-source
     * record.
     */
    @Override
    @Transactional
    public void removeConnect(String... ids) {
        for (String id : ids) {
            PortalConnectionManager connection = this.get(id);
            // Ids that no longer exist are skipped. So an id passed twice is removed once and
            // ignored the second time.
            if (BeanUtils.isEmpty(connection)) continue;
            // Interfaces store their connection's id as refId, so they are found by this id. Each
            // one is removed together with its detail records.
            portalInterfaceManagerManager.removeByRefId(id);
            if (PortalConnectionManager.DS_TYPE_RESTFUL.equals(connection.getConnectionType())) {
                portalRestfulManageManager.remove(connection.getRefId());
            } else if (PortalConnectionManager.DS_TYPE_DATASOURCE.equals(connection.getConnectionType())) {
                sysDataSourceDao.deleteById(connection.getRefId());
            }
            // The connection row goes last, after everything that refers to it.
            this.remove(id);
        }
    }

    /**
     * Unpacks the uploaded export into a new temp folder; adds its connections when no alias is
     * taken, else answers the taken aliases with the folder's path for importData.
     */
    @Override
    @Transactional
    public CommonResult<String> importData(MultipartHttpServletRequest req, HttpServletResponse resp, String typeId) {
        try {
            // Only the first uploaded file is read. With no file at all, next() throws
            // NoSuchElementException.
            MultipartFile file = req.getFileMap().values().iterator().next();
            // Each upload gets a fresh temp directory. It is not deleted here, because its path
            // may be handed back for the second import step.
            Path folder = Files.createTempDirectory("connection_");
            try (ZipInputStream zip = new ZipInputStream(file.getInputStream())) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    // Only the entry's file name is kept, so files in sub-folders land flat in the
                    // temp folder. A second entry with the same name makes Files.copy throw
                    // FileAlreadyExistsException, because no replace option is passed.
                    if (!entry.isDirectory()) Files.copy(zip, folder.resolve(Paths.get(entry.getName()).getFileName()));
                }
            }
            // Because entries are flattened, connection.json is found at any depth inside the
            // archive.
            List<PortalConnectionManager> connections = this.readConnections(folder.toString());
            List<String> takenAliases = new ArrayList<>();
            for (PortalConnectionManager connection : connections) {
                // Every alias is checked before anything is written, so one clash stops the whole
                // batch.
                if (BeanUtils.isNotEmpty(this.getByAlias(connection.getAlias()))) takenAliases.add(connection.getAlias());
            }
            if (!takenAliases.isEmpty()) {
                // The failure carries the temp folder path as its value, so the path can be passed
                // as unZipFilePath to the other importData.
                return new CommonResult<String>(false, "别名已存在：" + String.join(",", takenAliases)).value(folder.toString());
            }
            for (PortalConnectionManager connection : connections) {
                // A null existing record makes importConnection insert fresh rows.
                this.importConnection(connection, null, typeId);
            }
            return new CommonResult<>("导入成功");
        } catch (IOException e) {
            // I/O failures from the upload, the unzip or the JSON read become a BaseException,
            // which rolls back the transaction.
            throw new BaseException(e.getMessage());
        }
    }

    /**
     * Imports an unpacked export: a taken alias is overwritten when status is "1" and skipped
     * otherwise.
     */
    @Override
    @Transactional
    public CommonResult<String> importData(String unZipFilePath, String status, String typeId) throws Exception {
        for (PortalConnectionManager connection : this.readConnections(unZipFilePath)) {
            PortalConnectionManager existing = this.getByAlias(connection.getAlias());
            // Status "1" passes the matched record so that its rows are overwritten. Any other
            // status skips taken aliases. For example, with alias a new, alias b taken and status
            // "0", only a is imported.
            if (BeanUtils.isEmpty(existing) || "1".equals(status)) this.importConnection(connection, existing, typeId);
        }
        return new CommonResult<>("导入成功");
    }

    private List<PortalConnectionManager> readConnections(String folder) throws IOException {
        // Jackson reads a JSON array of connections, including any nested restfulManage and
        // dataSource objects.
        return JsonUtil.getMapper().readValue(Paths.get(folder, CONNECTION_FILE).toFile(),
                new TypeReference<List<PortalConnectionManager>>() {});
    }

    /**
     * Adds the connection and its detail record under new ids, or, given the existing connection,
     * writes over it and its detail record.
     */
    private void importConnection(PortalConnectionManager connection, PortalConnectionManager existing, String typeId) {
        // Ids from the export file are discarded. The connection takes the existing id or null,
        // and its detail record takes the existing refId or null, so createOrUpdate either inserts
        // new rows or overwrites the matched ones.
        String refId = existing == null ? null : existing.getRefId();
        connection.setId(existing == null ? null : existing.getId());
        // Every imported connection is placed under the typeId given by the caller.
        connection.setTypeId(typeId);
        if (BeanUtils.isNotEmpty(connection.getRestfulManage())) connection.getRestfulManage().setId(refId);
        if (BeanUtils.isNotEmpty(connection.getDataSource())) connection.getDataSource().setId(refId);
        // With an existing id, createOrUpdate skips its alias check, which lets an overwrite keep
        // the taken alias. Its result is not checked.
        this.createOrUpdate(connection);
    }
}
