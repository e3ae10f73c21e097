package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDeviceIdentityT;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the de.draderel.iolink.iodd11 package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These QNames are used to wrap objects in JAXBElement. Their namespace and local names must
     * match the XmlElementDecl annotations below.
     */
    private final static QName EXTERNAL_TEXT_DOCUMENT_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "ExternalTextDocument");
    /**
     * Text and TextRedefine both carry TextDefinitionT. When wrapped, only the QName tells them
     * apart.
     */
    private final static QName LANGUAGE_T_TEXT_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "Text");
    private final static QName LANGUAGE_T_TEXT_REDEFINE_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "TextRedefine");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.draderel.iolink.iodd11
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DeviceIdentityT }
     *
     */
    public DeviceIdentityT createDeviceIdentityT() {
        // The factory keeps no state between calls; each create method returns a new instance.
        return new DeviceIdentityT();
    }

    /**
     * Create an instance of {@link VariableCollectionT }
     *
     */
    public VariableCollectionT createVariableCollectionT() {
        return new VariableCollectionT();
    }

    /**
     * Create an instance of {@link StampT }
     *
     */
    public StampT createStampT() {
        return new StampT();
    }

    /**
     * Create an instance of {@link ProfileHeaderT }
     *
     */
    public ProfileHeaderT createProfileHeaderT() {
        return new ProfileHeaderT();
    }

    /**
     * Create an instance of {@link ExternalTextDocumentT }
     *
     */
    public ExternalTextDocumentT createExternalTextDocumentT() {
        return new ExternalTextDocumentT();
    }

    /**
     * Create an instance of {@link IODevice }
     *
     */
    public IODevice createIODevice() {
        return new IODevice();
    }

    /**
     * Create an instance of {@link DocumentInfoT }
     *
     */
    public DocumentInfoT createDocumentInfoT() {
        return new DocumentInfoT();
    }

    /**
     * Create an instance of {@link ProfileBodyT }
     *
     */
    public ProfileBodyT createProfileBodyT() {
        return new ProfileBodyT();
    }

    /**
     * Create an instance of {@link ExternalTextCollectionT }
     *
     */
    public ExternalTextCollectionT createExternalTextCollectionT() {
        return new ExternalTextCollectionT();
    }

    /**
     * Create an instance of {@link StdVariableRefT }
     *
     */
    public StdVariableRefT createStdVariableRefT() {
        return new StdVariableRefT();
    }

    /**
     * Create an instance of {@link UIntegerValueRangeT }
     *
     */
    public UIntegerValueRangeT createUIntegerValueRangeT() {
        return new UIntegerValueRangeT();
    }

    /**
     * Create an instance of {@link WireAnyT }
     *
     */
    public WireAnyT createWireAnyT() {
        return new WireAnyT();
    }

    /**
     * Create an instance of {@link TextRefT }
     *
     */
    public TextRefT createTextRefT() {
        return new TextRefT();
    }

    /**
     * Create an instance of {@link RecordItemT }
     *
     */
    public RecordItemT createRecordItemT() {
        return new RecordItemT();
    }

    /**
     * Create an instance of {@link ProcessDataItemT }
     *
     */
    public ProcessDataItemT createProcessDataItemT() {
        return new ProcessDataItemT();
    }

    /**
     * Create an instance of {@link ProcessDataRefT }
     *
     */
    public ProcessDataRefT createProcessDataRefT() {
        return new ProcessDataRefT();
    }

    /**
     * Create an instance of {@link ProductRefT }
     *
     */
    public ProductRefT createProductRefT() {
        return new ProductRefT();
    }

    /**
     * Create an instance of {@link CableConnectionT }
     *
     */
    public CableConnectionT createCableConnectionT() {
        return new CableConnectionT();
    }

    /**
     * Create an instance of {@link Float32ValueRangeT }
     *
     */
    public Float32ValueRangeT createFloat32ValueRangeT() {
        return new Float32ValueRangeT();
    }

    /**
     * Create an instance of {@link OctetStringT }
     *
     */
    public OctetStringT createOctetStringT() {
        return new OctetStringT();
    }

    /**
     * Create an instance of {@link DeviceVariantT }
     *
     */
    public DeviceVariantT createDeviceVariantT() {
        return new DeviceVariantT();
    }

    /**
     * Create an instance of {@link UIMenuRefT }
     *
     */
    public UIMenuRefT createUIMenuRefT() {
        return new UIMenuRefT();
    }

    /**
     * Create an instance of {@link StdErrorTypeRefT }
     *
     */
    public StdErrorTypeRefT createStdErrorTypeRefT() {
        return new StdErrorTypeRefT();
    }

    /**
     * Create an instance of {@link BooleanT }
     *
     */
    public BooleanT createBooleanT() {
        return new BooleanT();
    }

    /**
     * Create an instance of {@link DeviceFunctionT }
     *
     */
    public DeviceFunctionT createDeviceFunctionT() {
        return new DeviceFunctionT();
    }

    /**
     * Create an instance of {@link StdEventRefT }
     *
     */
    public StdEventRefT createStdEventRefT() {
        return new StdEventRefT();
    }

    /**
     * Create an instance of {@link M124ConnectionT }
     *
     */
    public M124ConnectionT createM124ConnectionT() {
        // Like every create method here, this uses the no-argument constructor, so each created
        // class must keep one accessible.
        return new M124ConnectionT();
    }

    /**
     * Create an instance of {@link IntegerT }
     *
     */
    public IntegerT createIntegerT() {
        return new IntegerT();
    }

    /**
     * Create an instance of {@link StdSingleValueRefT }
     *
     */
    public StdSingleValueRefT createStdSingleValueRefT() {
        return new StdSingleValueRefT();
    }

    /**
     * Create an instance of {@link LanguageT }
     *
     */
    public LanguageT createLanguageT() {
        return new LanguageT();
    }

    /**
     * Create an instance of {@link M125ConnectionT }
     *
     */
    public M125ConnectionT createM125ConnectionT() {
        return new M125ConnectionT();
    }

    /**
     * Create an instance of {@link EventCollectionT }
     *
     */
    public EventCollectionT createEventCollectionT() {
        return new EventCollectionT();
    }

    /**
     * Create an instance of {@link RecordItemInfoT }
     *
     */
    public RecordItemInfoT createRecordItemInfoT() {
        return new RecordItemInfoT();
    }

    /**
     * Create an instance of {@link ProcessDataRecordItemInfoT }
     *
     */
    public ProcessDataRecordItemInfoT createProcessDataRecordItemInfoT() {
        return new ProcessDataRecordItemInfoT();
    }

    /**
     * Create an instance of {@link IOLinkTestT }
     *
     */
    public IOLinkTestT createIOLinkTestT() {
        return new IOLinkTestT();
    }

    /**
     * Create an instance of {@link IOLinkTestEventT }
     *
     */
    public IOLinkTestEventT createIOLinkTestEventT() {
        return new IOLinkTestEventT();
    }

    /**
     * Create an instance of {@link StringT }
     *
     */
    public StringT createStringT() {
        return new StringT();
    }

    /**
     * Create an instance of {@link ErrorType129T }
     *
     */
    public ErrorType129T createErrorType129T() {
        return new ErrorType129T();
    }

    /**
     * Create an instance of {@link IOLinkCommNetworkProfileT }
     *
     */
    public IOLinkCommNetworkProfileT createIOLinkCommNetworkProfileT() {
        return new IOLinkCommNetworkProfileT();
    }

    /**
     * Create an instance of {@link BooleanValueT }
     *
     */
    public BooleanValueT createBooleanValueT() {
        return new BooleanValueT();
    }

    /**
     * Create an instance of {@link ProcessDataCollectionT }
     *
     */
    public ProcessDataCollectionT createProcessDataCollectionT() {
        return new ProcessDataCollectionT();
    }

    /**
     * Create an instance of {@link ArrayT }
     *
     */
    public ArrayT createArrayT() {
        return new ArrayT();
    }

    /**
     * Create an instance of {@link DataItemT }
     *
     */
    public DataItemT createDataItemT() {
        return new DataItemT();
    }

    /**
     * Create an instance of {@link ProcessDataInUnionT }
     *
     */
    public ProcessDataInUnionT createProcessDataInUnionT() {
        return new ProcessDataInUnionT();
    }

    /**
     * Create an instance of {@link UserInterfaceT }
     *
     */
    public UserInterfaceT createUserInterfaceT() {
        return new UserInterfaceT();
    }

    /**
     * Create an instance of {@link EventDescT }
     *
     */
    public EventDescT createEventDescT() {
        return new EventDescT();
    }

    /**
     * Create an instance of {@link Wire4T }
     *
     */
    public Wire4T createWire4T() {
        return new Wire4T();
    }

    /**
     * Create an instance of {@link IOLinkTransportLayersT }
     *
     */
    public IOLinkTransportLayersT createIOLinkTransportLayersT() {
        return new IOLinkTransportLayersT();
    }

    /**
     * Create an instance of {@link ProcessDataRefCollectionT }
     *
     */
    public ProcessDataRefCollectionT createProcessDataRefCollectionT() {
        return new ProcessDataRefCollectionT();
    }

    /**
     * Create an instance of {@link DatatypeCollectionT }
     *
     */
    public DatatypeCollectionT createDatatypeCollectionT() {
        return new DatatypeCollectionT();
    }

    /**
     * Create an instance of {@link IntegerValueRangeT }
     *
     */
    public IntegerValueRangeT createIntegerValueRangeT() {
        return new IntegerValueRangeT();
    }

    /**
     * Create an instance of {@link MenuSetT }
     *
     */
    public MenuSetT createMenuSetT() {
        return new MenuSetT();
    }

    /**
     * Create an instance of {@link MenuCollectionT }
     *
     */
    public MenuCollectionT createMenuCollectionT() {
        return new MenuCollectionT();
    }

    /**
     * Create an instance of {@link Wire3T }
     *
     */
    public Wire3T createWire3T() {
        return new Wire3T();
    }

    /**
     * Create an instance of {@link ObjectT }
     *
     */
    public ObjectT createObjectT() {
        return new ObjectT();
    }

    /**
     * Create an instance of {@link Float32ValueT }
     *
     */
    public Float32ValueT createFloat32ValueT() {
        return new Float32ValueT();
    }

    /**
     * Create an instance of {@link TextDefinitionT }
     *
     */
    public TextDefinitionT createTextDefinitionT() {
        return new TextDefinitionT();
    }

    /**
     * Create an instance of {@link IOLinkPhysicalLayerT }
     *
     */
    public IOLinkPhysicalLayerT createIOLinkPhysicalLayerT() {
        return new IOLinkPhysicalLayerT();
    }

    /**
     * Create an instance of {@link TimeSpanT }
     *
     */
    public TimeSpanT createTimeSpanT() {
        return new TimeSpanT();
    }

    /**
     * Create an instance of {@link UIntegerValueT }
     *
     */
    public UIntegerValueT createUIntegerValueT() {
        return new UIntegerValueT();
    }

    /**
     * Create an instance of {@link OtherConnectionT }
     *
     */
    public OtherConnectionT createOtherConnectionT() {
        return new OtherConnectionT();
    }

    /**
     * Create an instance of {@link Float32T }
     *
     */
    public Float32T createFloat32T() {
        return new Float32T();
    }

    /**
     * Create an instance of {@link WireT }
     *
     */
    public WireT createWireT() {
        return new WireT();
    }

    /**
     * Create an instance of {@link RecordT }
     *
     */
    public RecordT createRecordT() {
        return new RecordT();
    }

    /**
     * Create an instance of {@link IntegerValueT }
     *
     */
    public IntegerValueT createIntegerValueT() {
        return new IntegerValueT();
    }

    /**
     * Create an instance of {@link CollectionT }
     *
     */
    public CollectionT createCollectionT() {
        return new CollectionT();
    }

    /**
     * Create an instance of {@link VariableT }
     *
     */
    public VariableT createVariableT() {
        return new VariableT();
    }

    /**
     * Create an instance of {@link UIMenuRefSimpleT }
     *
     */
    public UIMenuRefSimpleT createUIMenuRefSimpleT() {
        return new UIMenuRefSimpleT();
    }

    /**
     * Create an instance of {@link UIntegerT }
     *
     */
    public UIntegerT createUIntegerT() {
        return new UIntegerT();
    }

    /**
     * Create an instance of {@link AbstractVariableT }
     *
     */
    public AbstractVariableT createAbstractVariableT() {
        // AbstractVariableT is created directly, so despite its name it must stay a concrete
        // class.
        return new AbstractVariableT();
    }

    /**
     * Create an instance of {@link ProcessDataInfoT }
     *
     */
    public ProcessDataInfoT createProcessDataInfoT() {
        return new ProcessDataInfoT();
    }

    /**
     * Create an instance of {@link ProcessDataT }
     *
     */
    public ProcessDataT createProcessDataT() {
        return new ProcessDataT();
    }

    /**
     * Create an instance of {@link IOLinkTestConfigT }
     *
     */
    public IOLinkTestConfigT createIOLinkTestConfigT() {
        return new IOLinkTestConfigT();
    }

    /**
     * Create an instance of {@link M8ConnectionT }
     *
     */
    public M8ConnectionT createM8ConnectionT() {
        return new M8ConnectionT();
    }

    /**
     * Create an instance of {@link TimeT }
     *
     */
    public TimeT createTimeT() {
        return new TimeT();
    }

    /**
     * Create an instance of {@link ButtonT }
     *
     */
    public ButtonT createButtonT() {
        return new ButtonT();
    }

    /**
     * Create an instance of {@link MenuT }
     *
     */
    public MenuT createMenuT() {
        return new MenuT();
    }

    /**
     * Create an instance of {@link StdRecordItemRefT }
     *
     */
    public StdRecordItemRefT createStdRecordItemRefT() {
        return new StdRecordItemRefT();
    }

    /**
     * Create an instance of {@link Wire1T }
     *
     */
    public Wire1T createWire1T() {
        return new Wire1T();
    }

    /**
     * Create an instance of {@link PrimaryLanguageT }
     *
     */
    public PrimaryLanguageT createPrimaryLanguageT() {
        return new PrimaryLanguageT();
    }

    /**
     * Create an instance of {@link ProcessDataOutUnionT }
     *
     */
    public ProcessDataOutUnionT createProcessDataOutUnionT() {
        return new ProcessDataOutUnionT();
    }

    /**
     * Create an instance of {@link ErrorTypeCollectionT }
     *
     */
    public ErrorTypeCollectionT createErrorTypeCollectionT() {
        return new ErrorTypeCollectionT();
    }

    /**
     * Create an instance of {@link UIVariableRefT }
     *
     */
    public UIVariableRefT createUIVariableRefT() {
        return new UIVariableRefT();
    }

    /**
     * Create an instance of {@link UIRecordItemRefT }
     *
     */
    public UIRecordItemRefT createUIRecordItemRefT() {
        return new UIRecordItemRefT();
    }

    /**
     * Create an instance of {@link M5ConnectionT }
     *
     */
    public M5ConnectionT createM5ConnectionT() {
        return new M5ConnectionT();
    }

    /**
     * Create an instance of {@link ErrorTypeT }
     *
     */
    public ErrorTypeT createErrorTypeT() {
        return new ErrorTypeT();
    }

    /**
     * Create an instance of {@link ConditionT }
     *
     */
    public ConditionT createConditionT() {
        return new ConditionT();
    }

    /**
     * Create an instance of {@link FeaturesT }
     *
     */
    public FeaturesT createFeaturesT() {
        return new FeaturesT();
    }

    /**
     * Create an instance of {@link DatatypeRefT }
     *
     */
    public DatatypeRefT createDatatypeRefT() {
        return new DatatypeRefT();
    }

    /**
     * Create an instance of {@link SupportedAccessLocksT }
     *
     */
    public SupportedAccessLocksT createSupportedAccessLocksT() {
        return new SupportedAccessLocksT();
    }

    /**
     * Create an instance of {@link DeviceVariantCollectionT }
     *
     */
    public DeviceVariantCollectionT createDeviceVariantCollectionT() {
        return new DeviceVariantCollectionT();
    }

    /**
     * Create an instance of {@link IOLinkTestConfig7T }
     *
     */
    public IOLinkTestConfig7T createIOLinkTestConfig7T() {
        return new IOLinkTestConfig7T();
    }

    /**
     * Create an instance of {@link SingleValue }
     *
     */
    public SingleValue createStdDataItemRefTSingleValue() {
        return new SingleValue();
    }

    /**
     * Create an instance of {@link ValueRange }
     *
     */
    public ValueRange createStdDataItemRefTValueRange() {
        return new ValueRange();
    }

    /**
     * Create an instance of {@link IDeviceIdentityT.VendorLogo }
     *
     */
    public IDeviceIdentityT.VendorLogo createDeviceIdentityTVendorLogo() {
        // VendorLogo is declared inside an interface, which makes it implicitly static. It can
        // therefore be created without an IDeviceIdentityT instance.
        return new IDeviceIdentityT.VendorLogo();
    }

    /**
     * Create an instance of {@link VariableT }
     *
     */
    public VariableT createVariableCollectionTVariable() {
        return new VariableT();
    }

    /**
     * Create an instance of {@link StampT.Checker }
     *
     */
    public StampT.Checker createStampTChecker() {
        // Creating Checker with a plain new and no enclosing StampT instance only compiles while
        // Checker is a static nested class.
        return new StampT.Checker();
    }

    /**
     * Create an instance of {@link ProfileHeaderT.ISO15745Reference }
     *
     */
    public ProfileHeaderT.ISO15745Reference createProfileHeaderTISO15745Reference() {
        // As with Checker, ISO15745Reference must remain a static nested class of ProfileHeaderT
        // for this call to compile.
        return new ProfileHeaderT.ISO15745Reference();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExternalTextDocumentT }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "ExternalTextDocument")
    public JAXBElement<ExternalTextDocumentT> createExternalTextDocument(ExternalTextDocumentT value) {
        // A null scope makes this a global element declaration, so the element may appear at
        // document level.
        return new JAXBElement<ExternalTextDocumentT>(EXTERNAL_TEXT_DOCUMENT_QNAME, ExternalTextDocumentT.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextDefinitionT }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "Text", scope = LanguageT.class)
    public JAXBElement<TextDefinitionT> createLanguageTText(TextDefinitionT value) {
        // Scoped to LanguageT, so this Text declaration applies only to elements nested in a
        // LanguageT.
        return new JAXBElement<TextDefinitionT>(LANGUAGE_T_TEXT_QNAME, TextDefinitionT.class, LanguageT .class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextDefinitionT }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "TextRedefine", scope = LanguageT.class)
    public JAXBElement<TextDefinitionT> createLanguageTTextRedefine(TextDefinitionT value) {
        // Same scope as Text. Only the QName distinguishes a redefinition from a plain text entry.
        return new JAXBElement<TextDefinitionT>(LANGUAGE_T_TEXT_REDEFINE_QNAME, TextDefinitionT.class, LanguageT.class, value);
    }

}
