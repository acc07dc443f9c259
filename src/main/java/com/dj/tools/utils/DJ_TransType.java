/*
 * Names two transaction kinds: creating a user and creating an order.
 */
package com.dj.tools.utils;

public enum DJ_TransType {
    CREATE_USER, CREATE_ORDER
}
