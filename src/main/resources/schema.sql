CREATE TABLE IF NOT EXISTS portal_connection_manager (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    ref_id_ VARCHAR(64),
    name_ VARCHAR(255),
    alias_ VARCHAR(255),
    desc_ VARCHAR(1000),
    type_id_ VARCHAR(64),
    type_name_ VARCHAR(255),
    type_id_path_ VARCHAR(1000),
    status_ VARCHAR(10),
    connection_type_ VARCHAR(64),
    connect_param_ TEXT,
    revision_ VARCHAR(64),
    is_dele_ VARCHAR(10),
    INIT_FLAG_ INT
);

CREATE TABLE IF NOT EXISTS portal_db_interface (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    ref_id_ VARCHAR(64),
    type_ VARCHAR(64),
    dsalias_ VARCHAR(255),
    need_page_ INT,
    page_size_ INT,
    obj_name_ VARCHAR(255),
    displayfield_ TEXT,
    conditionfield_ TEXT,
    resultfield_ TEXT,
    sortfield_ TEXT,
    is_table_ VARCHAR(10),
    diy_sql_ TEXT,
    sql_build_type_ VARCHAR(10),
    revision_ VARCHAR(64),
    is_dele_ VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS portal_interface_manager (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    ref_id_ VARCHAR(64),
    name_ VARCHAR(255),
    alias_ VARCHAR(255),
    desc_ VARCHAR(1000),
    input_params_ TEXT,
    pre_processors_ TEXT,
    output_params_ TEXT,
    post_processors_ TEXT,
    status_ VARCHAR(10),
    SOURCE_TYPE_ INT,
    revision_ VARCHAR(64),
    is_dele_ VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS portal_restful_interface (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    ref_id_ VARCHAR(64),
    url_ VARCHAR(1000),
    header_ TEXT,
    list_key_ VARCHAR(255),
    token_auth_ VARCHAR(10),
    request_type_ VARCHAR(10),
    request_params_ TEXT,
    conditionfield_ TEXT,
    resultfield_ TEXT,
    data_param_ TEXT,
    content_type_ VARCHAR(255),
    revision_ VARCHAR(64),
    is_dele_ VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS portal_restful_manage (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    base_url VARCHAR(1000),
    status_ VARCHAR(10),
    revision_ VARCHAR(64),
    is_dele_ VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS portal_service_choreography (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    ref_id_ VARCHAR(64),
    name_ VARCHAR(255),
    alias_ VARCHAR(255),
    desc_ VARCHAR(1000),
    flow_data_json_ LONGTEXT,
    status_ VARCHAR(10),
    revision_ VARCHAR(64),
    is_dele_ VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS portal_service_log (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    alias_ VARCHAR(255),
    name_ VARCHAR(255),
    type_ VARCHAR(64),
    params_ LONGTEXT,
    result_ LONGTEXT,
    status_ VARCHAR(10),
    create_time_ DATETIME
);

CREATE TABLE IF NOT EXISTS sys_data_source (
    id_ VARCHAR(64) NOT NULL PRIMARY KEY,
    name_ VARCHAR(255),
    alias_ VARCHAR(255),
    url_ VARCHAR(1000),
    user_name_ VARCHAR(255),
    password_ VARCHAR(255)
);
