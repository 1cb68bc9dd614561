/*
 * Serializable holder for a postal address plus a contact name and mobile number; every field is
 * public and starts null.
 */
package com.velnenia.app.module;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public String province = null;
    public String city = null;
    public String area = null;
    public String street = null;
    public String name = null;
    public String mobile = null;
}
