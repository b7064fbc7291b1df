package app.di;

import componentsupport.ServiceModule;
import generated.GeneratedComponent;

/**
 * Empty type. A concrete subclass implements the service provider methods.
 */
public abstract class ServiceComponentBase implements ServiceModule.ServiceProvider, GeneratedComponent {
}
