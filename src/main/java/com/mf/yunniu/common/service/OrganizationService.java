package com.mf.yunniu.common.service;

import cn.brimetec.chat.kit.OrganizationServiceProvider;

/**
 * The app's organization service for the chat kit. The kit registers it only when an organization
 * server address is configured.
 */
public class OrganizationService implements OrganizationServiceProvider {

    private static OrganizationService instance;

    private OrganizationService() {
    }

    public static synchronized OrganizationService Instance() {
        if (instance == null) {
            instance = new OrganizationService();
        }
        return instance;
    }
}
