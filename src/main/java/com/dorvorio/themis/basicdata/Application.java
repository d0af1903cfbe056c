package com.dorvorio.themis.basicdata;

import org.springframework.boot.SpringApplication;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Boots the Spring context, with component scanning rooted at this package, the mappers as beans
 * and the scheduled tasks switched on.
 */
@SpringBootApplication
@MapperScan("com.dorvorio.themis.basicdata.mapper")
@EnableScheduling
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
