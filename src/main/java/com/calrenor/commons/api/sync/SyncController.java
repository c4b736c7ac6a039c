/*
 * Exposes a GET that runs one SyncService, chosen by bean name, for a given business code. A
 * second GET returns a sample mapping that shows the configuration shape.
 */
package com.calrenor.commons.api.sync;

import com.calrenor.commons.api.properties.TableMappingProperties;
import com.calrenor.commons.api.sync.service.SyncService;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@Api(tags = "同步接口")
@RestController
@RequestMapping("/api/base/sync")
public class SyncController {

    /**
     * Spring fills this map with every SyncService bean, keyed by bean name, so beanId must be a
     * bean name such as dictSyncService.
     */
    @Autowired
    private Map<String, SyncService> syncServices;

    @ApiOperation("同步")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "bizCode", value = "业务编码"),
            @ApiImplicitParam(name = "beanId", value = "beanId")
    })
    @GetMapping
    public JsonObject sync(String bizCode, String beanId){
        // An unknown or missing beanId is answered with 400 Bad Request.
        SyncService syncService = this.syncServices.get(beanId);
        if (syncService == null) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "未找到同步服务: " + beanId);
        }
        // Runs inside the request thread; any exception from the sync leaves the handler, and no
        // success body is returned.
        syncService.sync(bizCode);
        return JsonObject.SUCCESS;
    }

    @ApiOperation("模拟数据")
    @GetMapping("/mock")
    public TableMappingProperties getMock(){
        // A new sample is built on every call.
        return TableMappingProperties.mock();
    }
}
