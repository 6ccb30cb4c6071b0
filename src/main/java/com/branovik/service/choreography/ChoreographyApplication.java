/*
 * Starts the Spring application, scanning components under com.branovik and MyBatis mapper
 * interfaces in the two listed dao packages. It also registers one MyBatis-Plus interceptor, so
 * that paged mapper queries are rewritten for MariaDB.
 */
package com.branovik.service.choreography;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 服务编排启动类
 */
@SpringBootApplication(scanBasePackages = "com.branovik")
@MapperScan({ "com.branovik.service.choreography.dao", "com.branovik.sys.persistence.dao" })
public class ChoreographyApplication {

    public static void main(String[] args) {
        SpringApplication.run(ChoreographyApplication.class, args);
    }

    /**
     * 分页插件
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The dialect given here decides how the pagination interceptor writes its limit clause,
        // so it has to match the database the service connects to.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
