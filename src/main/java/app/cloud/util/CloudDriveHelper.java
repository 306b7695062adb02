package app.cloud.util;

import com.huawei.cloud.services.drive.Drive;

import app.docs.core.DriveBuilderManager;

/**
 * <p>
 * Description: Helper class for cloud-Drive data access
 * </p>
 */
final public class CloudDriveHelper
{
    /**
     * the method to get Drive instance.
     * 
     * @return the instance of Drive
     */
    public static Drive getDrive()
    {
        // Delegates to DriveBuilderManager each call; nothing is cached here.
        return DriveBuilderManager.getInstance().getDrive();
    }
}
