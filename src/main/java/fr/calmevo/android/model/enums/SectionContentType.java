package fr.calmevo.android.model.enums;

public enum SectionContentType {

    // Composition of sections
    SectionsList,
    SectionsTab,
    // Content of cours sections
    CoursListSimple,
    CoursListDetails,
    CoursListDescriptionOnly,
    // Content of videos sections
    Videos,
    // Content of Image sections
    GrilleImages,
    // Content of radios sections
    Radios,
    // For Hidden Sections -> views inclued in the app for which we only need to define the XML layer at runtime
    AppComponentView,
    // Unknown type -> don't use / material object
    Unknown
    ;

}
