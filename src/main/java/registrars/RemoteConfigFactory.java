/*
 * Produces the registry entry that pairs the RemoteModel type with a provider of HttpClient rather
 * than a client instance.
 */
package registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import model.remote.ModelTypeRegistry;
import model.remote.RemoteModel;

import remote.HttpClient;

public final class RemoteConfigFactory implements ComponentFactory {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    @Override
    public final Object create(ComponentContainer component) {
        return new ModelTypeRegistry.Entry(RemoteModel.class, component.getProvider(HttpClient.class));
    }
}
