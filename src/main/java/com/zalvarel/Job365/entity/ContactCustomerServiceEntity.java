/*
 * Plain holder that pairs a list of contact-service items with a single service-center object;
 * both fields start null and are set only through the setters.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

public class ContactCustomerServiceEntity {
    /**
     * Stored and returned by reference, so callers share the same list instance.
     */
    private List<CustomerServiceMultiItemEntity> contact_service;
    private ServiceCenterEntity service_center;

    public List<CustomerServiceMultiItemEntity> getContact_service() {
        return contact_service;
    }

    public void setContact_service(List<CustomerServiceMultiItemEntity> contact_service) {
        this.contact_service = contact_service;
    }

    public ServiceCenterEntity getService_center() {
        return service_center;
    }

    public void setService_center(ServiceCenterEntity service_center) {
        this.service_center = service_center;
    }
}
